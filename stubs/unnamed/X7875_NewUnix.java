// Stand-in for a part of the bundled zip library (commons-compress): the X7875_NewUnix (UID and GID) extra field, kept as raw data.
package unnamed;

public final class X7875_NewUnix extends BaseChunk {
    public X7875_NewUnix() {
        super(new ByteReader(0x7875));
    }
}
