// Stand-in for a part of the bundled media framework: the value container a listener is told about.
package unnamed;

public class ValueHolder {
}
