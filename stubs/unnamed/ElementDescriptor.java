// Stand-in for a part of the bundled media library (androidx.media3): a reference-counted DrmSession.
package unnamed;

public class ElementDescriptor {
    public int references = 1;

    public void release(Object eventDispatcher) {
        references--;
    }
}
