// Stand-in for a part of the bundled zip library (commons-compress): the UnicodeCommentExtraField extra field, kept as raw data.
package unnamed;

public final class UnicodeCommentExtraField extends BaseChunk {
    public UnicodeCommentExtraField() {
        super(new ByteReader(0x6375));
    }
}
