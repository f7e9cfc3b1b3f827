/*
 * Holds one annotation keyed by its annotation type and matches others by type identity against
 * that key. Adding an annotation of the same type overwrites it in place, while a different type
 * moves to a new AnnotationMapBuilder built from both pairs. toMap and toBuilder export the single
 * pair as a one-entry map or as a SingleAnnotationSet.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class SingleAnnotationMatcher extends AnnotationMatcher {
    public Class keyType;
    public Annotation annotation;

    @Override
    public final boolean matches(Annotation annotation) {
        return annotation.annotationType() == keyType;
    }

    @Override
    public final AnnotationMatcher withAnnotation(Annotation annotation) {
        Class type = annotation.annotationType();
        Class key = this.keyType;
        // This mutates and returns this, so anything already holding the matcher sees the replaced
        // annotation.
        if (key == type) {
            this.annotation = annotation;
            return this;
        } else {
            return new AnnotationMapBuilder(key, this.annotation, type, annotation);
        }
    }

    @Override
    public final Callback toMap() {
        Class keyType = this.keyType;
        Annotation annotation = this.annotation;
        HashMap<Class, Annotation> map = new HashMap<>(4);
        map.put(keyType, annotation);
        return new Callback(map, (byte) 1);
    }

    @Override
    public final AnnotationSet toBuilder() {
        Class keyType = this.keyType;
        Annotation annotation = this.annotation;
        SingleAnnotationSet builder = new SingleAnnotationSet();
        builder.type = keyType;
        builder.annotation = annotation;
        return builder;
    }

    public SingleAnnotationMatcher() {
        super(0);
    }
}
