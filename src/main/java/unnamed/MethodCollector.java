/*
 * Fills a caller-supplied LinkedHashMap, keyed by MethodSignature, with one MethodBinding per
 * eligible method, with annotations from a class and from an optional mix-in class. collectMethods
 * calls collectSuperMethods first, so the mix-in's supertypes enter bindings that carry
 * annotations but no Method. It then scans the class's own methods, fills in missing methods,
 * prefers concrete ones, and merges annotations when inherit is set. When the inherited inspector
 * is null, no mix-in pass happens and new bindings get AnnotationDefaults.EMPTY.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Collects the candidate methods of a class together with their annotations.
 */
public final class MethodCollector
        extends BaseMapper {

    public final boolean inherit;
    public final ConverterProvider provider;

    public MethodCollector (final BaseFlag flag, final ConverterProvider provider, final boolean inherit) {
        super (flag);
        // The provider is dropped when no flag is given.
        this.provider = flag == null ? null : provider;
        this.inherit = inherit;
    }

    public static boolean isCandidate (final Method m) {
        // Eligible means non-static, neither synthetic nor bridge, and taking at most two
        // parameters.
        return !Modifier.isStatic (m.getModifiers ()) && !m.isSynthetic () && !m.isBridge () && m.getParameterTypes ().length <= 2;
    }

    public final void collectMethods (final MethodKey tclass, final Class type, final LinkedHashMap tagMap, Class method) {
        // annotations from the extra class and its supertypes come first
        if (method != null) collectSuperMethods (tclass, type, tagMap, method);
        // The parameter is reused to hold type, so only type's own methods, as returned by
        // Diagnostics.declaredMethodsOf, are scanned here.
        method = type;
        if (method != null) {
            for (final Method m : Diagnostics.declaredMethodsOf (method)) {
                if (isCandidate (m)) {
                    final MethodSignature key = new MethodSignature (m);
                    final MethodBinding pair = (MethodBinding) tagMap.get (key);
                    // The first time a signature is seen, its binding is created with tclass as
                    // the target.
                    if (pair == null) {
                        tagMap.put (key, new MethodBinding (tclass, m, (BaseFlag) this.inspector == null ? AnnotationDefaults.EMPTY : collectAnnotations (m.getDeclaredAnnotations ())));
                    }
                    else {
                        // A binding that already exists, for example from the mix-in pass, merges
                        // this class's annotations only when inherit is set.
                        if (this.inherit) {
                            final AnnotationMatcher current = pair.annotation;
                            pair.annotation = mergeAnnotations (current, m.getDeclaredAnnotations ());
                        }
                        final Method m2 = pair.method;
                        // Bindings created by the mix-in pass have no Method yet, so this
                        // declaration fills the gap.
                        if (m2 == null) pair.method = m;
                        // prefer a concrete implementation over an abstract declaration
                        else if (Modifier.isAbstract (m2.getModifiers ()) && !Modifier.isAbstract (m.getModifiers ())) {
                            pair.method = m;
                            pair.target = tclass;
                        }
                    }
                }
            }
        }
    }

    public final void collectSuperMethods (final MethodKey tclass, final Class type, final LinkedHashMap tagMap, final Class mixin) {
        if ((BaseFlag) this.inspector != null) {
            final Annotation [] noAnnotations = Diagnostics.NO_ANNOTATIONS;
            final List supers;
            // Supertypes are gathered only for a mix-in that is neither type itself nor Object;
            // the capacity of 8 is just an initial size.
            if (mixin != null && mixin != type && mixin != Object.class) {
                final ArrayList found = new ArrayList (8);
                supers = found;
                Diagnostics.addSuperTypes (mixin, type, found);
            } else {
                supers = Collections.EMPTY_LIST;
            }
            for (final Iterator iterator = supers.iterator (); iterator.hasNext (); ) {
                final Class superType = (Class) iterator.next ();
                // getDeclaredMethods returns only each supertype's own declarations; inherited
                // ones arrive through the supertypes listed separately.
                final Method[] methods = superType.getDeclaredMethods ();
                final int count = methods.length;
                for (int idx = 0; idx < count; ++idx) {
                    final Method m = methods[idx];
                    if (isCandidate (m)) {
                        final MethodSignature key = new MethodSignature (m);
                        final MethodBinding pair = (MethodBinding) tagMap.get (key);
                        final Annotation[] declared = m.getDeclaredAnnotations ();
                        if (pair == null)
                            tagMap.put (key, new MethodBinding (tclass, null, this.collectAnnotations (declared)));
                        else {
                            final AnnotationMatcher current = pair.annotation;
                            // Unlike collectMethods, this pass merges annotations whatever the
                            // inherit setting.
                            pair.annotation = this.mergeAnnotations (current, declared);
                        }
                    }
                }
            }
        }
    }

}
