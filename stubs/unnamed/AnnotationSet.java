// Stand-in for a part of the bundled JSON data-binding library: a set of annotations.
package unnamed;

public abstract class AnnotationSet {
}
