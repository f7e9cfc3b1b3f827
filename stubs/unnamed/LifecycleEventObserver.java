// Stand-in for a part of the bundled androidx lifecycle library: LifecycleEventObserver.
package unnamed;

public interface LifecycleEventObserver {
    void onStateChanged(LifecycleOwner owner, Event event);
}
