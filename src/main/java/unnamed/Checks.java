package unnamed;

import java.lang.reflect.Constructor;

public class Checks implements ErrorSink {
    /** Refuses an argument or state that must not occur. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    // The media library's Assertions, its no-op error listener and the extension loader's constructor lookup.
    public final byte kind;

    public Checks(byte kind) {
        this.kind = kind;
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    @Override
    public void onError(EncodeException error) {
    }

    /** The FLAC extension extractor's constructor; ClassNotFoundException when the extension is not bundled. */
    public Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName("androidx.media3.decoder.flac.FlacExtractor").getConstructor(int.class);
    }
}
