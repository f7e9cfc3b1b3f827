// Stand-in for a part of the bundled zip library (commons-compress): ZipShort, a little-endian two-byte value.
package unnamed;

public final class ByteReader {
    public final int value;

    public ByteReader(int value) {
        this.value = value & 0xFFFF;
    }

    public ByteReader(byte[] bytes, int offset) {
        this(readUInt16(bytes, offset));
    }

    public static int readUInt16(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8;
    }

    public static int readShort(byte[] bytes, int offset) {
        return readUInt16(bytes, offset);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteReader && ((ByteReader) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
