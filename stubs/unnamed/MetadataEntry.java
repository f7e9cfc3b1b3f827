// Stand-in for a part of the bundled media library (androidx.media3): Metadata.Entry.
package unnamed;

public interface MetadataEntry {
}
