/*
 * Parses a binary header in two layouts, a fixed one and a variable one made of length-prefixed
 * blocks. Each parse lets the base class read the same bytes first. It then reads 16-bit and
 * 32-bit fields at offsets computed from the start position. Algorithm ids are looked up in
 * EncryptionAlgorithm and HashAlgorithm but not stored. The public fields that keep results are
 * recordCount and entrySize, plus valueBytes and checksum in the variable layout.
 */
package unnamed;

public class ChunkReader extends BaseChunk {

    public long recordCount;
    public int  entrySize;
    public byte[] valueBytes;
    // 4 bytes that close the trailing block
    public byte[] checksum;

    public ChunkReader () {
        super(new ByteReader(23));
    }

    @Override
    public final void parseFixed (final byte[] sourceBuffer, final int offset, final int availableBytes)
    {
        // The base class parses the same range first; every offset below is measured again from
        // offset.
        super.parseFixed(sourceBuffer, offset, availableBytes);

        int gVal = ByteReader.readUInt16(sourceBuffer, offset);

        gVal = ByteReader.readUInt16(sourceBuffer, offset + 2);
        EncryptionAlgorithm algorithm = EncryptionAlgorithm.byId.get(gVal);

        gVal = ByteReader.readUInt16(sourceBuffer, offset + 4);
        gVal = ByteReader.readUInt16(sourceBuffer, offset + 6);
        // The unsigned 32-bit count is held in a long, so values above Integer.MAX_VALUE stay
        // positive.
        recordCount = LongReader.readUInt32(sourceBuffer, offset + 8);
        // Hash id and entry size are present only when there are records; with a count of 0,
        // entrySize keeps whatever value it had before.
        if (recordCount > 0) {
            gVal = ByteReader.readUInt16(sourceBuffer, offset + 12);
            HashAlgorithm hashAlgorithm = HashAlgorithm.byId.get(gVal);
            entrySize = ByteReader.readUInt16(sourceBuffer, offset + 14);
            // the values of the records are not read here
            for (int i = 0; i < recordCount; i++) {
                for (int j = 0; j < entrySize; j++) {
                }
            }
        }
    }

    @Override
    public final void parseVariable (final byte[] data, final int i, final int length)
    {
        super.parseVariable(data, i, length);

        // length-prefixed leading block
        int pc = ByteReader.readUInt16(data, i);
        byte[] prefix;
        // The prefix data starts 4 bytes after i and pc counts only those data bytes, so later
        // fields are all located relative to i + pc; with pc 10, data[i+4..i+13] is copied.
        System.arraycopy (data, i + 4, prefix = new byte [pc], 0, pc);

        int gVal = ByteReader.readUInt16(data, i + pc + 6);
        gVal = ByteReader.readUInt16(data, i + pc + 8);
        EncryptionAlgorithm algorithm = EncryptionAlgorithm.byId.get(gVal);

        gVal = ByteReader.readUInt16(data, i + pc + 10);
        gVal = ByteReader.readUInt16(data, i + pc + 12);

        // size_var is the length of the body copied from i + pc + 16.
        int size_var = ByteReader.readUInt16(data, i + pc + 14);

        byte[] body = new byte [size_var];
        int offset = i + pc + 16;
        System.arraycopy (data, offset, body, 0, size_var);

        // The record count follows the body directly: with pc 10 and size_var 8, the body spans
        // i+26..i+33 and the count is read at i+34.
        recordCount = LongReader.readUInt32(data, offset + size_var);
        System.out.println ("rcount: "+recordCount);

        // With no records, the trailing block's length sits right after the 4-byte count at i + pc
        // + 20 + size_var, and entrySize and valueBytes are left unchanged.
        if (recordCount == 0) {
            // trailing block: data followed by the 4-byte checksum
            int blockLen = ByteReader.readUInt16(data, i + pc + 20 + size_var);
            // blockLen includes the 4 checksum bytes, so a blockLen below 4 gives a negative array
            // size and throws NegativeArraySizeException.
            byte[] block = new byte[blockLen - 4];
            this.checksum = new byte[4];
            System.arraycopy(data, i + pc + 22 + size_var, block, 0, blockLen - 4);
            System.arraycopy(data, i + pc + 22 + size_var + blockLen - 4, this.checksum, 0, 4);
            return;
        }
        // Otherwise the hash id takes the position where the block length would have been,
        // followed by the entry size.
        gVal = ByteReader.readUInt16(data, i + pc + 20 + size_var);
        HashAlgorithm hashAlgorithm = HashAlgorithm.byId.get(gVal);
        entrySize = ByteReader.readUInt16(data, i + pc + 22 + size_var);
        int valuesStart = i + pc + 24 + size_var;
        // valuesLen covers the payload plus the value bytes: with valuesLen 20 and entrySize 8,
        // the first 8 bytes are the payload and 12 go to valueBytes.
        int valuesLen = ByteReader.readUInt16(data, valuesStart);
        {
            byte[] payload = new byte[entrySize];
            valueBytes = new byte[valuesLen - entrySize];
            System.arraycopy(data, valuesStart + 2, payload, 0, entrySize);
            System.arraycopy(data, valuesStart + 2 + entrySize, valueBytes, 0, valuesLen - entrySize);
        }

        // trailing block: data followed by the 4-byte checksum
        int blockLen = ByteReader.readUInt16(data, i + pc + 26 + size_var + valuesLen);
        byte[] block = new byte[blockLen - 4];
        this.checksum = new byte[4];
        // The block's 2-byte length follows the 2-byte values length and the values, and the block
        // data follows that length: valuesStart + 2 + valuesLen + 2 equals i + pc + 28 + size_var
        // + valuesLen.
        int blockStart = i + pc + 28 + size_var + valuesLen;
        System.arraycopy(data, blockStart, block, 0, blockLen - 4);
        System.arraycopy(data, blockStart + blockLen - 4, this.checksum, 0, 4);
    }
}
