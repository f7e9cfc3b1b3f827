// Stand-in for a part of the bundled JSON data-binding library: the input location of an error.
package unnamed;

public class ErrorDetails {
}
