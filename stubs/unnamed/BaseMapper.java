// Stand-in for a part of the bundled JSON data-binding library: the collector base (annotation introspector and annotation merging).
package unnamed;

import java.lang.annotation.Annotation;

public abstract class BaseMapper {
    public final Object inspector;

    public BaseMapper(BaseFlag inspector) {
        this.inspector = inspector;
    }

    public AnnotationMatcher collectAnnotations(Annotation[] annotations) {
        return mergeAnnotations(AnnotationDefaults.EMPTY, annotations);
    }

    public AnnotationMatcher mergeAnnotations(AnnotationMatcher collector, Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            collector = collector.withAnnotation(annotation);
        }
        return collector;
    }
}
