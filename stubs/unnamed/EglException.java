// Stand-in for a part of the bundled media library (androidx.media3): GlUtil.GlException.
package unnamed;

public final class EglException extends Exception {
    public EglException(String message) {
        super(message);
    }
}
