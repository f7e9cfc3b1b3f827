// Stand-in for a part of the bundled JSON data-binding library: the set of exactly two annotations.
package unnamed;

import java.lang.annotation.Annotation;

public final class AnnotationPair extends AnnotationSet {
    public final Class type1;
    public final Annotation annotation1;
    public final Class type2;
    public final Annotation annotation2;

    public AnnotationPair(Class type1, Annotation annotation1, Class type2, Annotation annotation2) {
        this.type1 = type1;
        this.annotation1 = annotation1;
        this.type2 = type2;
        this.annotation2 = annotation2;
    }
}
