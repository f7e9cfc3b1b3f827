/*
 * Audio sample entry fields kept on a BaseMapper, plus a fixed table of four sample rates.
 */
package unnamed;

public final class AudioSampleEntry extends BaseMapper {
	public static final int[] SAMPLE_RATES = new int[]{5512, 11025, 22050, 44100};
	public boolean hasPayload;
	public int sampleRateIndex;
	public boolean isCompressed;

	public AudioSampleEntry(Object val) {
		super(val);
	}
}
