// Stand-in for a part of the bundled zip library (commons-compress): the X000A_NTFS extra field, kept as raw data.
package unnamed;

public final class X000A_NTFS extends BaseChunk {
    public X000A_NTFS() {
        super(new ByteReader(0x000A));
    }
}
