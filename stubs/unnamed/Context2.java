// Stand-in for a part of a bundled JSON library: JavaType, a resolved type.
package unnamed;

public class Context2 {
    public Class rawType;
}
