// Stand-in for a part of the bundled media library (androidx.media3): Codec.DecoderFactory (no members are used).
package unnamed;

public class DecoderFactory {
}
