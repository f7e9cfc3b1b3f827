/*
 * Changes the speed of interleaved audio by whole pitch periods, then resamples the result.
 * process works on frames already in the sample buffer's input array. It finds a pitch period and
 * drops periods to speed up or inserts them to slow down. Rounding error is carried in carry, and
 * owed verbatim copies in remainingCopy, from one call to the next. When the rate factor is not 1,
 * the new output moves into the pitch array and is stepped to the new rate by interpolate, with
 * inputPosition and outputPosition keeping the phase across calls.
 */
package unnamed;

public final class Resampler {
    public int input;
    public int output;
    public int pitchFrames;
    public int inputPosition;
    public int outputPosition;
    public int remainingCopy;
    public int pitch;
    public double carry;
    public final int capacity;
    public final int channels;
    public final float inputRate;
    public final float outputRate;
    public final float scale;
    public final int minPeriod;
    public final int searchCount;
    public final int searchSamples;
    public final SampleBuffer sv;

    /**
     * capacity sets the search limits as a rate. At 44100 the shortest period is 110 frames, the
     * longest 678, and the search window 1356.
     */
    public Resampler(int capacity, int channels, float inputRate, float outputRate, int targetRate, boolean direct) {
        this.capacity = capacity;
        this.channels = channels;
        this.inputRate = inputRate;
        this.outputRate = outputRate;
        this.scale = (float) capacity / targetRate;
        this.minPeriod = capacity / 400;
        this.searchCount = capacity / 65;
        this.searchSamples = this.searchCount << 1;
        this.sv = direct ? new DirectSampleBuffer(this) : new HeapSampleBuffer(this);
    }

    public final void writeFrames(int index, int frameCount) {
        SampleBuffer sv = this.sv;
        sv.reserve(frameCount);
        Object in = sv.data();
        int channels = this.channels;
        System.arraycopy(in, index * channels, sv.target(), output * channels, channels * frameCount);
        output += frameCount;
    }

    public final void process() {
        int startOutput = this.output;
        // Above 1 the audio speeds up by dropping periods, and below 1 it slows down by adding
        // them.
        double ratio = inputRate / outputRate;
        float factor = this.scale * outputRate;
        SampleBuffer sv = this.sv;
        int channels = this.channels;
        if (!(ratio > 1.0000100135803223) && !(ratio < 0.9999899864196777)) {
            // Speed is effectively unchanged: pass the input straight through
            writeFrames(0, this.input);
            this.input = 0;
        } else {
            int input = this.input;
            // With fewer than searchSamples frames nothing is searched, and the input waits for
            // more data.
            if (input >= searchSamples) {
                int position = 0;
                do {
                    int remaining = this.remainingCopy;
                    // Frames still owed as verbatim copy from the last period decision are written
                    // before any new search, at most one window at a time.
                    if (remaining > 0) {
                        int count = Math.min(searchSamples, remaining);
                        writeFrames(position, count);
                        this.remainingCopy -= count;
                        position += count;
                    } else {
                        int skip;
                        // At 44100 the skip is 11, so the coarse search covers 10 to 61. If it
                        // returns 30, the fine search narrows to 286 to 374, but it is never
                        // widened past the original bounds.
                        if (capacity > 4000) {
                            skip = capacity / 4000;
                        } else {
                            skip = 1;
                        }
                        int maxPeriod = this.searchCount;
                        int minPeriod = this.minPeriod;
                        int period;
                        if (channels == 1 && skip == 1) {
                            period = sv.searchSingle(position, minPeriod, maxPeriod);
                        } else {
                            // Coarse search on downsampled data, then refine around the result
                            sv.prepare(position, skip);
                            period = sv.search(minPeriod / skip, maxPeriod / skip);
                            if (skip != 1) {
                                int scaled = period * skip;
                                int margin = skip << 2;
                                int low = scaled - margin;
                                int high = scaled + margin;
                                if (low >= minPeriod) {
                                    minPeriod = low;
                                }
                                if (high <= maxPeriod) {
                                    maxPeriod = high;
                                }
                                if (channels == 1) {
                                    period = sv.searchSingle(position, minPeriod, maxPeriod);
                                } else {
                                    sv.prepare(position, 1);
                                    period = sv.search(minPeriod, maxPeriod);
                                }
                            }
                        }
                        int usedPeriod;
                        // When the buffer reports a previous period, last call's pitch is used.
                        // The period just found is stored for next time.
                        if (sv.hasPrevious()) {
                            usedPeriod = this.pitch;
                        } else {
                            usedPeriod = period;
                        }
                        sv.advance();
                        this.pitch = period;
                        double carry = this.carry;
                        if (ratio > 1.0) {
                            int extra;
                            // With a 300-frame period, ratio 3 writes 150 frames while consuming
                            // 450. Ratio 1.5 writes 300 for 600 consumed and owes 300 verbatim
                            // frames, giving 900 in and 600 out.
                            if (ratio >= 2.0) {
                                double exact = usedPeriod / (ratio - 1.0) + carry;
                                extra = (int) Math.round(exact);
                                this.carry = exact - extra;
                            } else {
                                double exact = (2.0 - ratio) * usedPeriod / (ratio - 1.0) + carry;
                                this.carry = exact - (this.remainingCopy = (int) Math.round(exact));
                                extra = usedPeriod;
                            }
                            sv.reserve(extra);
                            int out = this.output;
                            sv.copyPeriod(extra, this.channels, out, position, position + usedPeriod);
                            this.output += extra;
                            position = usedPeriod + extra + position;
                        } else {
                            int extra;
                            // With a 300-frame period, ratio 0.25 writes 400 frames while
                            // advancing 100. Ratio 0.75 writes 600 for 300 advanced and owes 600
                            // verbatim, giving 900 in and 1200 out.
                            if (ratio < 0.5) {
                                double exact = usedPeriod * ratio / (1.0 - ratio) + carry;
                                extra = (int) Math.round(exact);
                                this.carry = exact - extra;
                            } else {
                                double exact = (2.0 * ratio - 1.0) * usedPeriod / (1.0 - ratio) + carry;
                                this.carry = exact - (this.remainingCopy = (int) Math.round(exact));
                                extra = usedPeriod;
                            }
                            int total = usedPeriod + extra;
                            sv.reserve(total);
                            System.arraycopy(sv.data(), position * channels, sv.target(), this.output * channels, usedPeriod * channels);
                            int out = this.output + usedPeriod;
                            sv.copyPeriod(extra, this.channels, out, usedPeriod + position, position);
                            this.output += total;
                            position += extra;
                        }
                    }
                } while (position + searchSamples <= input);
                // Unconsumed frames move to the front of the input array, so the next call
                // continues from them.
                int left = this.input - position;
                System.arraycopy(sv.data(), position * channels, sv.data(), 0, left * channels);
                this.input = left;
            }
        }
        if (factor != 1.0F && this.output != startOutput) {
            // For example, capacity 44100 with factor 1.5 gives 29400 and 44100, which halve to
            // 7350 and 11025.
            long newRate = (long) (capacity / factor);
            long oldRate = capacity;
            // Reduce both rates by their common factors of two
            for (; newRate != 0L && oldRate != 0L && newRate % 2L == 0L && oldRate % 2L == 0L; newRate /= 2L, oldRate /= 2L) {}
            int added = this.output - startOutput;
            sv.reservePitch(added);
            System.arraycopy(sv.target(), startOutput * channels, sv.pitchData(), this.pitchFrames * channels, added * channels);
            // Output is rewound to where this call began, so the resampled frames replace the
            // speed-changed ones.
            this.output = startOutput;
            this.pitchFrames += added;
            int index = 0;
            int last;
            while (true) {
                last = this.pitchFrames - 1;
                if (index >= last) {
                    break;
                }
                int next;
                long nextPosition;
                long current;
                while (true) {
                    // Each pair of neighbouring pitch frames emits frames while the output phase
                    // times oldRate stays below the next input phase times newRate. With 7350 and
                    // 11025, that yields 7350 outputs per 11025 inputs.
                    next = inputPosition + 1;
                    nextPosition = next;
                    current = outputPosition;
                    if (nextPosition * newRate <= current * oldRate) {
                        break;
                    }
                    sv.reserve(1);
                    sv.interpolate(index, oldRate, newRate);
                    outputPosition++;
                    this.output++;
                }
                inputPosition = next;
                // After a full cycle of oldRate input frames both phases restart at zero, and the
                // output phase must then equal newRate exactly.
                if (nextPosition == oldRate) {
                    inputPosition = 0;
                    Checks.checkState(current == newRate);
                    outputPosition = 0;
                }
                index++;
            }
            // The final frame stays at the front, so the next call starts its first pair from it.
            if (last != 0) {
                System.arraycopy(sv.pitchData(), last * channels, sv.pitchData(), 0, (this.pitchFrames - last) * channels);
                this.pitchFrames -= last;
            }
        }
    }
}
