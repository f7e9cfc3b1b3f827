// Stand-in for a part of the bundled JSON data-binding library: the type-resolution context of a member.
package unnamed;

public class MethodKey {
}
