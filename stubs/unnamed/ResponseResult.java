// Stand-in for a part of the bundled media framework: the result handed to a result callback.
package unnamed;

public class ResponseResult {
}
