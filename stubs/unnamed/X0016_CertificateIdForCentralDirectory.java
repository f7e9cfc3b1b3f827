// Stand-in for a part of the bundled zip library (commons-compress): the X0016_CertificateIdForCentralDirectory extra field, kept as raw data.
package unnamed;

public final class X0016_CertificateIdForCentralDirectory extends BaseChunk {
    public X0016_CertificateIdForCentralDirectory() {
        super(new ByteReader(0x0016));
    }
}
