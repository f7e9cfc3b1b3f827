// Stand-in for a part of the bundled JSON data-binding library: the named-member base.
package unnamed;

public abstract class ContextBase {
    public final Object name;

    public ContextBase(Object name) {
        this.name = name;
    }
}
