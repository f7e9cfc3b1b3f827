// Stand-in for a part of the bundled media framework: the load-event information.
package unnamed;

public class ResultRequest {
}
