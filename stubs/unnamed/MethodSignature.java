// Stand-in for a part of the bundled JSON data-binding library: the method key (name and parameter types).
package unnamed;

import java.lang.reflect.Method;
import java.util.Arrays;

public final class MethodSignature {
    public final String name;
    public final Class[] parameterTypes;

    public MethodSignature(Method method) {
        this.name = method.getName();
        this.parameterTypes = method.getParameterTypes();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MethodSignature && name.equals(((MethodSignature) other).name)
                && Arrays.equals(parameterTypes, ((MethodSignature) other).parameterTypes);
    }

    @Override
    public int hashCode() {
        return name.hashCode() + parameterTypes.length;
    }
}
