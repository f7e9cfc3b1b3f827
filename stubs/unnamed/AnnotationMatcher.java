// Stand-in for a part of the bundled JSON data-binding library: the annotation collector.
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Objects;

public abstract class AnnotationMatcher {
    public AnnotationMatcher(int kind) {
    }

    public static boolean objectsEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Adds the annotation, replacing one of the same type; returns the collector to use next. */
    public abstract AnnotationMatcher withAnnotation(Annotation annotation);

    // The collectors name each of these three operations in one of two ways; each name calls the
    // other, and every collector overrides one of them.
    public boolean hasAnnotation(Annotation annotation) {
        return matches(annotation);
    }

    public boolean matches(Annotation annotation) {
        return hasAnnotation(annotation);
    }

    public Callback build() {
        return toMap();
    }

    public Callback toMap() {
        return build();
    }

    public AnnotationSet simplify() {
        return toBuilder();
    }

    public AnnotationSet toBuilder() {
        return simplify();
    }
}
