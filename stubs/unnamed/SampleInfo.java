// Stand-in for a part of the bundled media library (androidx.media3): BufferInfo of one sample (no members are used).
package unnamed;

public final class SampleInfo {
}
