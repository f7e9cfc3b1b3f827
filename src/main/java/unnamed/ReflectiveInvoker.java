/*
 * Builds a value from a string by calling a one-string constructor or static method through
 * reflection.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;

public final class ReflectiveInvoker extends InvokerBase {
    // 0 for a constructor, 1 for a static method
    public final byte kind;
    public final Executable executable;


    public ReflectiveInvoker(Constructor constructor) {
        // Both constructors pass -1 and the declaring class to InvokerBase.
        super(-1, constructor.getDeclaringClass(), null);
        this.kind = 0;
        this.executable = constructor;
    }

    @Override
    public Object fromString(ReadContext context, String string) {
        try {
            switch (kind) {
                case 0: {
                    return ((Constructor) this.executable).newInstance(string);
                }
            }
            // Any kind other than 0 treats the executable as a static method, hence the null
            // receiver.
            return ((Method) this.executable).invoke(null, string);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public ReflectiveInvoker(Method method) {
        super(-1, method.getDeclaringClass(), null);
        this.kind = 1;
        this.executable = method;
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
