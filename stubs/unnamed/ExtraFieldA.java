// Stand-in for a part of the bundled zip library (commons-compress): the AsiExtraField (Unix mode and owner) extra field, kept as raw data.
package unnamed;

public final class ExtraFieldA extends BaseChunk {
    public ExtraFieldA() {
        super(new ByteReader(0x756E));
    }
}
