// Stand-in for a part of the bundled zip library (commons-compress): UnrecognizedExtraField, whose header id is set after creation.
package unnamed;

public final class UnknownExtraField extends BaseChunk {
    public UnknownExtraField() {
        super(null);
    }
}
