// Stand-in for a part of the bundled media library (androidx.media3): Format.Builder.
package unnamed;

public final class FormatBuilder {
    public String mimeType;
}
