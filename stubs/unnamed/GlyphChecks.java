// Stand-in for a part of the bundled androidx core library: PaintCompat.hasGlyph.
package unnamed;

import android.text.TextPaint;

public final class GlyphChecks {
    public static boolean hasGlyph(TextPaint paint, String text) {
        return paint.hasGlyph(text);
    }
}
