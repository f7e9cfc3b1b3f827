// Stand-in for a part of the bundled libraries, one merged base class: the JSON data-binding library's collector base (annotation introspector and merging), and the media library's FLV tag reader base (its output).
package unnamed;

import java.lang.annotation.Annotation;

public abstract class BaseMapper {
    public Object inspector;
    public Object output;

    public BaseMapper(BaseFlag inspector) {
        this.inspector = inspector;
    }

    public BaseMapper(Object output) {
        this.output = output;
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
