// Stand-in for a part of the bundled zip library (commons-compress): the X000A_NTFS extra field, kept as raw data.
package unnamed;

public final class ExtraFieldH extends BaseChunk {
    public ExtraFieldH() {
        super(new ByteReader(0x000A));
    }
}
