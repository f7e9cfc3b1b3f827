// Stand-in for a part of the bundled androidx lifecycle library: LifecycleEventObserver.
package unnamed;

public interface ox {
    void b(EventTarget owner, Event event);
}
