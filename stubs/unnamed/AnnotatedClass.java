// Stand-in for a part of the bundled JSON data-binding library: the annotated class.
package unnamed;

public class AnnotatedClass {
}
