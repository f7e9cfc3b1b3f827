// Stand-in for a part of the bundled zip library (commons-compress): the UnicodePathExtraField extra field, kept as raw data.
package unnamed;

public final class UnicodePathExtraField extends BaseChunk {
    public UnicodePathExtraField() {
        super(new ByteReader(0x7075));
    }
}
