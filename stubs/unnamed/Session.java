// Stand-in for a part of the bundled media framework: the connected session.
package unnamed;

public class Session {
}
