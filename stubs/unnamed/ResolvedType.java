// Stand-in for a part of the bundled JSON data-binding library: the resolved type (its raw class).
package unnamed;

public class ResolvedType {
    public Class rawType;

    public ResolvedType() {
    }

    public ResolvedType(Class rawType) {
        this.rawType = rawType;
    }
}
