// Stand-in for a part of a bundled JSON library: an accessor naming rule (a name and its prefix).
package unnamed;

public class MethodNaming {
    public String name;
    public String prefix;

    public String buildMethodName() {
        return name;
    }

    public String withPrefix() {
        return prefix + name;
    }
}
