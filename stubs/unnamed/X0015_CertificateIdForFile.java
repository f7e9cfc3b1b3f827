// Stand-in for a part of the bundled zip library (commons-compress): the X0015_CertificateIdForFile extra field, kept as raw data.
package unnamed;

public final class X0015_CertificateIdForFile extends BaseChunk {
    public X0015_CertificateIdForFile() {
        super(new ByteReader(0x0015));
    }
}
