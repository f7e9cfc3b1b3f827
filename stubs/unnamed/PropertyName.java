// Stand-in for a part of the bundled JSON data-binding library: the name of a property.
package unnamed;

public class PropertyName {
    public String name;
}
