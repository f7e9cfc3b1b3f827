// Stand-in for a part of the bundled zip library (commons-compress): an extra field that keeps its raw local and central data.
package unnamed;

import java.util.Arrays;

/**
 * Local data that was never parsed reads as an empty array here, where commons-compress's
 * unrecognized extra field returns null; as in the library, central data falls back to local.
 */
public class BaseChunk implements ZipBuffer {
    public ByteReader header;
    public byte[] localData;
    public byte[] centralData;

    public BaseChunk(ByteReader header) {
        this.header = header;
    }

    /** Parses the central-directory form. */
    public void parseFixed(byte[] data, int offset, int length) {
        centralData = Arrays.copyOfRange(data, offset, offset + length);
    }

    /** Parses the local-file-header form. */
    public void parseVariable(byte[] data, int offset, int length) {
        localData = Arrays.copyOfRange(data, offset, offset + length);
    }

    @Override
    public ByteReader getHeaderId() {
        return header;
    }

    @Override
    public ByteReader getLocalLength() {
        return new ByteReader(getLocalData().length);
    }

    @Override
    public byte[] getLocalData() {
        return localData == null ? new byte[0] : localData.clone();
    }

    @Override
    public ByteReader getCentralLength() {
        return new ByteReader(getCentralData().length);
    }

    @Override
    public byte[] getCentralData() {
        return centralData == null ? getLocalData() : centralData.clone();
    }

    @Override
    public void parseLocalData(byte[] data, int off, int len) {
        parseVariable(data, off, len);
    }

    @Override
    public void parseCentralData(byte[] data, int off, int len) {
        parseFixed(data, off, len);
        if (localData == null) {
            parseVariable(data, off, len);
        }
    }
}
