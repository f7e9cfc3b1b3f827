// Stand-in for a part of the bundled zip library (commons-compress): UnparseableExtraFieldData, the bytes of a truncated record.
package unnamed;

public final class UnparseableExtraFieldData extends BaseChunk {
    public UnparseableExtraFieldData() {
        super(new ByteReader(0xACC1));
    }
}
