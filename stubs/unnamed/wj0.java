// Stand-in for a part of the bundled JSON data-binding library: the type factory (obfuscated name).
package unnamed;

public abstract class wj0 {
    public abstract Context2 resolve(Class type);
}
