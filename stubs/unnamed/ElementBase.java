// Stand-in for a part of the bundled JSON data-binding library: the annotated member.
package unnamed;

public abstract class ElementBase {
    public final MethodKey methodKey;
    public final Callback annotations;

    public ElementBase(MethodKey methodKey, Callback annotations) {
        this.methodKey = methodKey;
        this.annotations = annotations;
    }
}
