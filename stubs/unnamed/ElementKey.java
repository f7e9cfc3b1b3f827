// Stand-in for a part of the bundled JSON data-binding library: the resolved type of a serialized value.
package unnamed;

public class ElementKey extends ResolvedType {
    public ElementKey(Class rawType) {
        super(rawType);
    }

    /** True when the declared type says nothing about the value (plain Object). */
    public boolean isUntyped() {
        return rawType == Object.class;
    }
}
