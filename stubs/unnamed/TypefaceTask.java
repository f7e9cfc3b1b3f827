// Stand-in for a part of the bundled androidx core library: the posted delivery of a retrieved typeface.
package unnamed;

public final class TypefaceTask implements Runnable {
    public final Callback callback;
    public final Object typeface;
    public final byte kind;

    public TypefaceTask(Callback callback, Object typeface, byte kind) {
        this.callback = callback;
        this.typeface = typeface;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.dispatch(typeface, null);
    }
}
