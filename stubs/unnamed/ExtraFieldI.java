// Stand-in for a part of the bundled zip library (commons-compress): the X0014_X509Certificates extra field, kept as raw data.
package unnamed;

public final class ExtraFieldI extends BaseChunk {
    public ExtraFieldI() {
        super(new ByteReader(0x0014));
    }
}
