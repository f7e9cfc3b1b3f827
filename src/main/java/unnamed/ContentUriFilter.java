package unnamed;

import android.net.Uri;

import java.util.function.Predicate;

/**
 * The scheme comparison is case-sensitive, so a scheme of "CONTENT" counts as non-content.
 */
public final class ContentUriFilter implements Predicate<Uri> {
    @Override
    public boolean test(Uri uri) {
        // Matches URIs that are null or do not use the content scheme.
        return uri == null || !"content".equals(uri.getScheme());
    }
}
