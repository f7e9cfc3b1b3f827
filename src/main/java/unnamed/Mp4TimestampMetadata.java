/*
 * Immutable value holding creation time, modification time and a timescale, with value equality
 * over all three fields.
 */
package unnamed;

public final class Mp4TimestampMetadata implements MetadataEntry {
	public final long creationTime;
	public final long modificationTime;
	public final long timescale;

	public Mp4TimestampMetadata(long creationTime, long modificationTime) {
		this.creationTime = creationTime;
		this.modificationTime = modificationTime;
		// -1 marks that no timescale was given.
		this.timescale = -1L;
	}

	public Mp4TimestampMetadata(long creationTime, long modificationTime, long timescale) {
		this.creationTime = creationTime;
		this.modificationTime = modificationTime;
		this.timescale = timescale;
	}

	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		} else if (!(object instanceof Mp4TimestampMetadata)) {
			return false;
		} else {
			Mp4TimestampMetadata metadata = (Mp4TimestampMetadata) object;
			// Equal only when all three fields match, so a missing timescale (-1) differs from any
			// given one.
			return this.creationTime == metadata.creationTime && this.modificationTime == metadata.modificationTime && this.timescale == metadata.timescale;
		}
	}

	public final int hashCode() {
		// Starts at 17 and folds in each field's hash as 31 times the running result plus that
		// hash, covering the same fields equals compares.
		int result = 17;
		result = 31 * result + AnnotationMatcher.hash(this.creationTime);
		result = 31 * result + AnnotationMatcher.hash(this.modificationTime);
		result = 31 * result + AnnotationMatcher.hash(this.timescale);
		return result;
	}

	public final String toString() {
		return "Mp4Timestamp: creation time=" + this.creationTime + ", modification time=" + this.modificationTime + ", timescale=" + this.timescale;
	}
}
