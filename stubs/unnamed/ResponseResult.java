// Stand-in for a part of the bundled media library: Timeline as a result key, also the result handed to a result callback (no members are used).
package unnamed;

public class ResponseResult {
}
