// Stand-in for a part of the bundled media library (androidx.media3): ProgressiveMediaPeriod (its sample queues and loading extractor).
package unnamed;

public class PlayerSession {
    public Track[] tracks = new Track[0];
    public ResourceHolder resources;
}
