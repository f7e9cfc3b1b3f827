// Stand-in for a part of the bundled JSON data-binding library: the resolved type handed to secondary contextualization.
package unnamed;

public class PlainType extends ResolvedType {
    public PlainType(Class rawType) {
        super(rawType);
    }
}
