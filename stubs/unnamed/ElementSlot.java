// Stand-in for a part of the bundled JSON data-binding library: the annotated parameter at one index of its owner.
package unnamed;

public final class ElementSlot extends ElementBase {
    public final IndexedAccessor owner;
    public final ResolvedType type;
    public final int index;

    public ElementSlot(IndexedAccessor owner, ResolvedType type, MethodKey methodKey, Callback annotations, int index) {
        super(methodKey, annotations);
        this.owner = owner;
        this.type = type;
        this.index = index;
    }
}
