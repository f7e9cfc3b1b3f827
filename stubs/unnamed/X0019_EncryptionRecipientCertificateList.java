// Stand-in for a part of the bundled zip library (commons-compress): the X0019_EncryptionRecipientCertificateList extra field, kept as raw data.
package unnamed;

public final class X0019_EncryptionRecipientCertificateList extends BaseChunk {
    public X0019_EncryptionRecipientCertificateList() {
        super(new ByteReader(0x0019));
    }
}
