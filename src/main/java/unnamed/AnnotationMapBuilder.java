/*
 * Collects annotations keyed by annotation type, starting with the two pairs given to the
 * constructor, and turns them into a result object. Adding an annotation whose type is already
 * present replaces the earlier one, because the key is annotationType(). simplify returns an
 * AnnotationPair when exactly two types are held and a Callback over the map otherwise. build
 * copies the values into a new Callback.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AnnotationMapBuilder extends AnnotationMatcher {
    public final HashMap annotations;

    public AnnotationMapBuilder(Class cls, Annotation a1, Class cls2, Annotation a2) {
        super(0);
        HashMap hashMap = new HashMap<>();
        this.annotations = hashMap;
        // The constructor's keys are the given classes, not read from the annotations. If cls
        // equals cls2, the second put replaces the first and the map holds one entry.
        hashMap.put(cls, a1);
        hashMap.put(cls2, a2);
    }

    @Override
    public final boolean hasAnnotation(Annotation annotation) {
        return this.annotations.containsKey(annotation.annotationType());
    }

    @Override
    public final AnnotationMatcher withAnnotation(Annotation a) {
        this.annotations.put(a.annotationType(), a);
        return this;
    }

    @Override
    public final Callback build() {
        Callback annotationMap = new Callback((byte) 1, false);
        Iterator iterator = this.annotations.values().iterator();
        while (iterator.hasNext()) {
            Annotation a = (Annotation) iterator.next();
            HashMap map = (HashMap) annotationMap.map;
            if (map == null) {
                map = new HashMap();
                annotationMap.map = map;
            }
            // Values are keyed again by their own annotationType(), so the Callback's map groups
            // them by actual type even when a constructor key differs.
            Annotation annotation = (Annotation) map.put(a.annotationType(), a);
            if (annotation != null) {
                annotation.equals(a);
            }
        }
        return annotationMap;
    }

    @Override
    public final AnnotationSet simplify() {
        HashMap hashMap = this.annotations;
        // Any size other than two, such as three after withAnnotation adds a new type, keeps the
        // general map form. With two entries, the HashMap's iteration order decides which pair
        // comes first.
        if (hashMap.size() != 2) {
            return new Callback(hashMap, (byte) 1);
        }
        Iterator iterator = hashMap.entrySet().iterator();
        Map.Entry entry = (Map.Entry) iterator.next();
        Map.Entry entry2 = (Map.Entry) iterator.next();
        return new AnnotationPair((Class) entry.getKey(), (Annotation) entry.getValue(), (Class) entry2.getKey(), (Annotation) entry2.getValue());
    }
}
