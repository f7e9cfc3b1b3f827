// Stand-in for a part of the bundled JSON data-binding library: the metadata of a property.
package unnamed;

public class MapperInfo {
}
