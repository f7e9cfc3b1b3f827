// Stand-in for a part of the bundled media library (androidx.media3): Sonic's buffers over float samples.
package unnamed;

public final class DirectSampleBuffer extends SampleBuffer {
    public DirectSampleBuffer(Resampler owner) {
        super(owner);
    }

    @Override
    protected Object newArray(int length) {
        return new float[length];
    }

    @Override
    protected double get(Object array, int index) {
        return ((float[]) array)[index];
    }

    @Override
    protected void put(Object array, int index, double value) {
        ((float[]) array)[index] = (float) value;
    }

    @Override
    protected Object grow(Object array, int length) {
        return grow((float[]) array, length);
    }
}
