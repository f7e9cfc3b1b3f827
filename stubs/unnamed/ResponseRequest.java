// Stand-in for a part of the bundled media framework: the request handed to a result callback.
package unnamed;

public class ResponseRequest {
}
