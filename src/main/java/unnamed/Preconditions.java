package unnamed;

public class Preconditions {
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
}
