// Stand-in for a part of the bundled zip library (commons-compress): UnrecognizedExtraField, whose header id is set after creation.
package unnamed;

public final class UnrecognizedExtraField extends BaseChunk {
    public UnrecognizedExtraField() {
        super(null);
    }
}
