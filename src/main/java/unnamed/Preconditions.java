package unnamed;

public abstract class Preconditions {
    // Library-fragment role (issue 16/17): the media library's argument check (HandlerMessenger).
    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    // Library-fragment role (issue 16/17): the muxer's supported-metadata check (DeferredWriter).
    public static boolean isSupported(MetadataEntry entry) {
        return entry instanceof Mp4TimestampMetadata || entry instanceof RotationEntry;
    }

    // Library-fragment role (issue 16/17): the emoji font provider lookup (DispatchRunnable kind 0). No emoji font
    // provider is bundled or installed here, so there is none to find.
    public static ProviderLookup findProvider(String authority) {
        return null;
    }


    // Library-fragment role (issue 14/15): AtomicFieldUpdaterHelper extends this class (the
    // resolvable future's atomic helper).
    public Preconditions(int kind) {
    }

    public abstract boolean casLast(AtomicFuture future, ListenerNode expect, ListenerNode update);

    public abstract boolean casValue(AtomicFuture future, Object expect, Object update);

    public abstract boolean casNext(AtomicFuture future, WaiterNode expect, WaiterNode update);

    public abstract void setNext(WaiterNode waiter, WaiterNode next);

    public abstract void setThread(WaiterNode waiter, Thread thread);
}
