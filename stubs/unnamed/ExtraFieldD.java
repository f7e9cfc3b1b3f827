// Stand-in for a part of the bundled zip library (commons-compress): the JarMarker extra field, kept as raw data.
package unnamed;

public final class ExtraFieldD extends BaseChunk {
    public ExtraFieldD() {
        super(new ByteReader(0xCAFE));
    }
}
