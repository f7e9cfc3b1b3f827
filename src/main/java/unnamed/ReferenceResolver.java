/*
 * Reference-handling wrapper around a delegate from ReferenceBase. Before passing a resolved value
 * on to the delegate, it calls visitor.visit for the value, or for each non-null element when
 * multiple is set. populate, resolve and visit all end up in assignAndReturn.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class ReferenceResolver extends ReferenceBase {
    public final String refName;
    public final ReferenceVisitor visitor;
    public final boolean multiple;

    public ReferenceResolver(ReferenceVisitor v, String refName, ReferenceVisitor visitor, boolean multiple) {
        super(v);
        this.refName = refName;
        this.visitor = visitor;
        this.multiple = multiple;
    }

    @Override
    public final Object assignAndReturn(Object obj, Object refValue) {
        // A null value skips visiting but still goes to the delegate.
        if (refValue != null) {
            ReferenceVisitor ref = this.visitor;
            // In multiple mode, arrays, Collections and Map values are walked, and null entries
            // are skipped. Map keys are never visited.
            if (this.multiple) {
                if (refValue instanceof Object[]) {
                    Object[] arr = (Object[]) refValue;
                    int i = 0;
                    for (int len = arr.length; i < len; ++i) {
                        Object o = arr[i];
                        if (o != null) {
                            // The element goes first and the owning object second, which is the
                            // reverse of the order assignAndReturn takes them.
                            ref.visit(o, obj);
                        }
                    }
                } else if (refValue instanceof Collection) {
                    Collection<?> it = (Collection) refValue;
                    Iterator<?> iterator = it.iterator();

                    while (iterator.hasNext()) {
                        Object o = iterator.next();
                        if (o != null) {
                            ref.visit(o, obj);
                        }
                    }
                } else if (refValue instanceof Map) {
                    Map<?, ?> map = (Map) refValue;
                    Iterator<?> iterator = map.values().iterator();

                    while (iterator.hasNext()) {
                        Object o = iterator.next();
                        if (o != null) {
                            ref.visit(o, obj);
                        }
                    }
                } else {
                    // For any other container type, the error names the runtime class and refName.
                    // The method then returns null without calling the delegate, so nothing is
                    // assigned.
                    Logger.error(StringUtils.concat(new StringBuilder().append("Unsupported container type (").append(refValue.getClass().getName()).append(") when resolving reference '"), this.refName, "'"));
                    return null;
                }
            } else {
                ref.visit(refValue, obj);
            }
        }

        // The delegate receives the original container or value, not the individual elements.
        return delegate.assignAndReturn(obj, refValue);
    }

    @Override
    public void populate(JsonParser parser, ReadContext p, Object bean) {
        // populate reads through the delegate and discards the returned value; resolve reads
        // through this object and returns it.
        this.assignAndReturn(bean, delegate.readValue(p, parser));
    }

    @Override
    public Object resolve(JsonParser parser, ReadContext p, Object bean) {
        return this.assignAndReturn(bean, this.readValue(p, parser));
    }

    @Override
    public void collectReferences(SchemaVisitor visitor) {
        // The delegate's references are collected before those of the visitor.
        delegate.collectReferences(visitor);
        this.visitor.collectReferences(visitor);
    }

    @Override
    public void visit(Object target, Object value) {
        // Lets this resolver act as another resolver's visitor: the visited target becomes the
        // owning object.
        this.assignAndReturn(target, value);
    }
}
