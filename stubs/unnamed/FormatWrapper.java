// Stand-in for a part of the bundled media library (androidx.media3): Format, built from a Format.Builder.
package unnamed;

public final class FormatWrapper {
    public final String mimeType;

    public FormatWrapper(FormatBuilder builder) {
        this.mimeType = builder.mimeType;
    }

    public FormatBuilder buildUpon() {
        FormatBuilder builder = new FormatBuilder();
        builder.mimeType = mimeType;
        return builder;
    }
}
