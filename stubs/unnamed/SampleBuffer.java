// Stand-in for a part of the bundled media library (androidx.media3): Sonic's sample buffers and pitch search, over short or float samples.
package unnamed;

import java.util.Arrays;

public abstract class SampleBuffer {
    public final Resampler owner;
    public Object input;
    public Object output;
    public Object pitch;
    public final Object down;
    public int minDiff;
    public int maxDiff;
    public int prevMinDiff;

    public SampleBuffer(Resampler owner) {
        this.owner = owner;
        input = newArray(owner.searchSamples * owner.channels);
        output = newArray(owner.searchSamples * owner.channels);
        pitch = newArray(owner.searchSamples * owner.channels);
        down = newArray(owner.searchSamples);
    }

    protected abstract Object newArray(int length);

    protected abstract double get(Object array, int index);

    protected abstract void put(Object array, int index, double value);

    protected abstract Object grow(Object array, int length);

    public Object data() {
        return input;
    }

    public Object target() {
        return output;
    }

    public Object pitchData() {
        return pitch;
    }

    /** Makes room for frames more output frames. */
    public void reserve(int frames) {
        output = grow(output, (owner.output + frames) * owner.channels);
    }

    /** Makes room for frames more pitch frames. */
    public void reservePitch(int frames) {
        pitch = grow(pitch, (owner.pitchFrames + frames) * owner.channels);
    }

    /** Pitch period in [minPeriod, maxPeriod] of the mono input at the frame position. */
    public int searchSingle(int position, int minPeriod, int maxPeriod) {
        return search(input, position * owner.channels, minPeriod, maxPeriod);
    }

    /** Averages channels and skip frames of the input from the position into the down-sampled buffer. */
    public void prepare(int position, int skip) {
        int channels = owner.channels;
        int samples = skip * channels;
        int start = position * channels;
        for (int i = 0; i < owner.searchSamples / skip; i++) {
            double sum = 0;
            for (int j = 0; j < samples; j++) {
                sum += get(input, start + i * samples + j);
            }
            put(down, i, sum / samples);
        }
    }

    /** Pitch period in [minPeriod, maxPeriod] of the down-sampled buffer. */
    public int search(int minPeriod, int maxPeriod) {
        return search(down, 0, minPeriod, maxPeriod);
    }

    private int search(Object samples, int position, int minPeriod, int maxPeriod) {
        int bestPeriod = 0;
        int worstPeriod = 255;
        long min = 1;
        long max = 0;
        for (int period = minPeriod; period <= maxPeriod; period++) {
            long diff = 0;
            for (int i = 0; i < period; i++) {
                diff += (long) Math.abs(get(samples, position + i) - get(samples, position + period + i));
            }
            if (diff * bestPeriod < min * period) {
                min = diff;
                bestPeriod = period;
            }
            if (diff * worstPeriod > max * period) {
                max = diff;
                worstPeriod = period;
            }
        }
        minDiff = (int) (min / bestPeriod);
        maxDiff = (int) (max / worstPeriod);
        return bestPeriod;
    }

    /** Whether the previous period matches better than the one just found. */
    public boolean hasPrevious() {
        return minDiff != 0 && owner.pitch != 0 && maxDiff <= minDiff * 3 && minDiff * 2 > prevMinDiff * 3;
    }

    public void advance() {
        prevMinDiff = minDiff;
    }

    /** Overlap-adds frames input frames ramping down from rampDown and up from rampUp into the output at outPosition. */
    public void copyPeriod(int frames, int channels, int outPosition, int rampDown, int rampUp) {
        for (int c = 0; c < channels; c++) {
            for (int t = 0; t < frames; t++) {
                double down = get(input, (rampDown + t) * channels + c);
                double up = get(input, (rampUp + t) * channels + c);
                put(output, (outPosition + t) * channels + c, (down * (frames - t) + up * t) / frames);
            }
        }
    }

    /** Writes one output frame between pitch frames index and index + 1, at the rate positions of the owner. */
    public void interpolate(int index, long oldRate, long newRate) {
        int channels = owner.channels;
        long position = owner.outputPosition * oldRate;
        long left = owner.inputPosition * newRate;
        long right = (owner.inputPosition + 1) * newRate;
        long ratio = right - position;
        long width = right - left;
        for (int c = 0; c < channels; c++) {
            double l = get(pitch, index * channels + c);
            double r = get(pitch, (index + 1) * channels + c);
            put(output, owner.output * channels + c, (ratio * l + (width - ratio) * r) / width);
        }
    }

    static short[] grow(short[] a, int length) {
        return a.length >= length ? a : Arrays.copyOf(a, length);
    }

    static float[] grow(float[] a, int length) {
        return a.length >= length ? a : Arrays.copyOf(a, length);
    }
}
