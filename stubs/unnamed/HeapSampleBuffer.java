// Stand-in for a part of the bundled media library (androidx.media3): Sonic's buffers over 16-bit samples.
package unnamed;

public final class HeapSampleBuffer extends SampleBuffer {
    public HeapSampleBuffer(Resampler owner) {
        super(owner);
    }

    @Override
    protected Object newArray(int length) {
        return new short[length];
    }

    @Override
    protected double get(Object array, int index) {
        return ((short[]) array)[index];
    }

    @Override
    protected void put(Object array, int index, double value) {
        ((short[]) array)[index] = (short) value;
    }

    @Override
    protected Object grow(Object array, int length) {
        return grow((short[]) array, length);
    }
}
