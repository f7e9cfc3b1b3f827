// Stand-in for a part of the bundled media library (androidx.media3): Format (its MIME type), built from a Format.Builder.
package unnamed;

public final class Format {
    public final String mimeType;

    public Format(FormatBuilder builder) {
        this.mimeType = builder.mimeType;
    }

    public FormatBuilder buildUpon() {
        FormatBuilder builder = new FormatBuilder();
        builder.mimeType = mimeType;
        return builder;
    }
}
