// Stand-in for a part of the bundled JSON data-binding library: the empty annotation collector.
package unnamed;

import java.lang.annotation.Annotation;

public final class AnnotationDefaults {
    /** Holds no annotation; adding one gives a new single-annotation collector. */
    public static final AnnotationMatcher EMPTY = new AnnotationMatcher(0) {
        @Override
        public AnnotationMatcher withAnnotation(Annotation annotation) {
            SingleAnnotationMatcher single = new SingleAnnotationMatcher();
            single.keyType = annotation.annotationType();
            single.annotation = annotation;
            return single;
        }

        @Override
        public boolean hasAnnotation(Annotation annotation) {
            return false;
        }

        @Override
        public Callback build() {
            return new Callback((byte) 1, false);
        }

        @Override
        public AnnotationSet simplify() {
            return build();
        }
    };
}
