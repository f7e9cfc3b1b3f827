// Stand-in for a part of the bundled zip library (commons-compress): the X5455_ExtendedTimestamp extra field, kept as raw data.
package unnamed;

public final class X5455_ExtendedTimestamp extends BaseChunk {
    public X5455_ExtendedTimestamp() {
        super(new ByteReader(0x5455));
    }
}
