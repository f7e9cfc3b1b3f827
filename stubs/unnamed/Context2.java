// Stand-in for a part of the bundled JSON data-binding library: the resolved type (its raw class).
package unnamed;

public class Context2 {
    public Class rawType;

    public Context2() {
    }

    public Context2(Class rawType) {
        this.rawType = rawType;
    }
}
