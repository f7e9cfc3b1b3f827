// Stand-in for a part of the bundled zip library (commons-compress): the X0015_CertificateIdForFile extra field, kept as raw data.
package unnamed;

public final class ExtraFieldJ extends BaseChunk {
    public ExtraFieldJ() {
        super(new ByteReader(0x0015));
    }
}
