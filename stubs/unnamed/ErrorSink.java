// Stand-in for a part of the bundled media library (androidx.media3): a shader program's ErrorListener.
package unnamed;

public interface ErrorSink {
    void onError(EncodeException error);
}
