// Stand-in for a part of the bundled zip library (commons-compress): ZipLong, a little-endian four-byte value.
package unnamed;

public final class LongReader {
    public static long readUInt32(byte[] bytes, int offset) {
        return ByteReader.readUInt16(bytes, offset) | (long) ByteReader.readUInt16(bytes, offset + 2) << 16;
    }
}
