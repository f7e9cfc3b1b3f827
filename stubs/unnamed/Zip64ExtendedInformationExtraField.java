// Stand-in for a part of the bundled zip library (commons-compress): the Zip64ExtendedInformationExtraField extra field, kept as raw data.
package unnamed;

public final class Zip64ExtendedInformationExtraField extends BaseChunk {
    public Zip64ExtendedInformationExtraField() {
        super(new ByteReader(0x0001));
    }
}
