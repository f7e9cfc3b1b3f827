// Stand-in for a part of the bundled JSON data-binding library: the bean type (its raw class).
package unnamed;

public class BeanType {
    public Class rawClass;
}
