/*
 * Mutable holder grouping a method key, a reflective Method and an annotation matcher.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodBinding
{
    public MethodKey target;
    public Method method;
    public AnnotationMatcher annotation;

    public MethodBinding (MethodKey target, Method method, AnnotationMatcher handler)
    {
        this.target = target;
        this.method = method;
        this.annotation = handler;
    }
}
