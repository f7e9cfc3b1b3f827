// Stand-in for a part of the bundled JSON data-binding library: the schema visitor.
package unnamed;

public class SchemaVisitor {
}
