// Stand-in for a part of the bundled media library (androidx.media3): the queue-update task of the analytics collector.
package unnamed;

public class SetupTask {
    public Owner owner;
}
