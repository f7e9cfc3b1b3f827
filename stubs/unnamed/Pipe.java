// Stand-in for a part of the bundled media library (androidx.media3): a GL shader program (no members are used).
package unnamed;

public abstract class Pipe {
}
