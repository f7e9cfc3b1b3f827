// Stand-in for a part of the bundled media library (androidx.media3): Timeline, as a result key (no members are used).
package unnamed;

public class ResponseResult {
}
