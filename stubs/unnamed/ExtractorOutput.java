// Stand-in for a part of the bundled media library (androidx.media3): ExtractorOutput.
package unnamed;

public interface ExtractorOutput {
    TrackOutput obtainOutput(int id, int type);

    void finishRegistration();

    void seekMap(SeekMap source);
}
