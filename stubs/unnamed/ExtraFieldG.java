// Stand-in for a part of the bundled zip library (commons-compress): the Zip64ExtendedInformationExtraField extra field, kept as raw data.
package unnamed;

public final class ExtraFieldG extends BaseChunk {
    public ExtraFieldG() {
        super(new ByteReader(0x0001));
    }
}
