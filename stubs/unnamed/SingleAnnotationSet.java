// Stand-in for a part of the bundled JSON data-binding library: the set of one annotation.
package unnamed;

public final class SingleAnnotationSet extends AnnotationSet {
    public Class type;
    public Object annotation;
}
