// Stand-in for a part of the bundled JSON data-binding library: the annotation introspector (obfuscated name).
package unnamed;

public abstract class nh0 {
    public abstract js0 b(x1 annotated, js0 checker);

    public abstract IgnoredPropertiesValue findIgnoredProperties(x1 annotated);
}
