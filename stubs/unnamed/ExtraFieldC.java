// Stand-in for a part of the bundled zip library (commons-compress): the X7875_NewUnix (UID and GID) extra field, kept as raw data.
package unnamed;

public final class ExtraFieldC extends BaseChunk {
    public ExtraFieldC() {
        super(new ByteReader(0x7875));
    }
}
