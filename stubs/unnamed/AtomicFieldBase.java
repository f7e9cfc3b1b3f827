// Stand-in for a part of the bundled media framework: the future callback (success with the session, or failure).
package unnamed;

public abstract class AtomicFieldBase {
    public final byte kind;

    public AtomicFieldBase(byte kind) {
        this.kind = kind;
    }

    public abstract void onSuccess(Session session);

    public abstract void onFailure(Throwable throwable);
}
