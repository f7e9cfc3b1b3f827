// Stand-in for a part of the bundled zip library (commons-compress): the AsiExtraField (Unix mode and owner) extra field, kept as raw data.
package unnamed;

public final class AsiExtraField extends BaseChunk {
    public AsiExtraField() {
        super(new ByteReader(0x756E));
    }
}
