// Stand-in for a part of the bundled zip library (commons-compress): the JarMarker extra field, kept as raw data.
package unnamed;

public final class JarMarker extends BaseChunk {
    public JarMarker() {
        super(new ByteReader(0xCAFE));
    }
}
