// Stand-in for a part of the bundled media library (androidx.media3): the posted runnable of AudioBecomingNoisyManager.
package unnamed;

public final class ProgressRunnable implements Runnable {
    public final SparseCachingSource owner;
    public final byte kind;

    public ProgressRunnable(SparseCachingSource owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        owner.dirty = false;
    }
}
