// Stand-in for a part of the bundled androidx emoji2 library: a FlatBuffers table (MetadataItem) over a ByteBuffer.
package unnamed;

import java.nio.ByteBuffer;

public class TableReader {
    public final ByteBuffer buffer;
    public final int position;

    public TableReader(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    /** Offset of the field at the vtable offset, or 0 when the table lacks it. */
    public int offsetOf(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
