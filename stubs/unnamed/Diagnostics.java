// Stand-in for a part of the bundled JSON data-binding library: the class helpers.
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public final class Diagnostics {
    public static final Annotation[] NO_ANNOTATIONS = new Annotation[0];

    public static Method[] declaredMethodsOf(Class type) {
        return type.getDeclaredMethods();
    }

    /** Adds the supertypes of type, stopping at endBefore and Object, each once. */
    public static void addSuperTypes(Class type, Class endBefore, ArrayList result) {
        ArrayList<Class> direct = new ArrayList<>(Arrays.asList(type.getInterfaces()));
        direct.add(type.getSuperclass());
        for (Class superType : direct) {
            if (superType != null && superType != endBefore && superType != Object.class && !result.contains(superType)) {
                result.add(superType);
                addSuperTypes(superType, endBefore, result);
            }
        }
    }
}
