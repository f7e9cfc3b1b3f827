// Stand-in for a part of the bundled JSON data-binding library: the token parser as the source of a parse error.
package unnamed;

public class Parser {
}
