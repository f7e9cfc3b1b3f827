// Stand-in for a part of the bundled zip library (commons-compress): the X5455_ExtendedTimestamp extra field, kept as raw data.
package unnamed;

public final class ExtraFieldB extends BaseChunk {
    public ExtraFieldB() {
        super(new ByteReader(0x5455));
    }
}
