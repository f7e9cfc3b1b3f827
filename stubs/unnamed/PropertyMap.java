// Stand-in for a part of the bundled JSON data-binding library: the property-based creator.
package unnamed;

public abstract class PropertyMap {
    public abstract ReferenceVisitor find(String name);

    public abstract PropertyValueBuffer startBuilding(JsonParser parser, ReadContext context, Object objectIdReader);

    public abstract Object finishBuild(ReadContext context, PropertyValueBuffer buffer);
}
