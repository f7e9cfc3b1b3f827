// Stand-in for a part of the bundled androidx lifecycle library: LifecycleOwner.
package unnamed;

public interface LifecycleOwner {
}
