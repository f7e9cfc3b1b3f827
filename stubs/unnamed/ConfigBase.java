// Stand-in for a part of the bundled JSON data-binding library: the base settings shared by configurations.
package unnamed;

public class ConfigBase {
    public BaseFlag annotationIntrospector;
    public Object classIntrospector;
    public TypeFactory typeResolver;
    public OverrideSettings overrides;
}
