// Stand-in for a part of the bundled media library (androidx.media3): the texture-output/surface provider of a frame processor factory (no members used).
package unnamed;

public class SurfaceFactory {
}
