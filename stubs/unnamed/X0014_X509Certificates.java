// Stand-in for a part of the bundled zip library (commons-compress): the X0014_X509Certificates extra field, kept as raw data.
package unnamed;

public final class X0014_X509Certificates extends BaseChunk {
    public X0014_X509Certificates() {
        super(new ByteReader(0x0014));
    }
}
