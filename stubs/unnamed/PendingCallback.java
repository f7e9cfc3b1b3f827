// Stand-in for a part of a bundled support library: the callback a HandlerCallbackHolder keeps for its handler.
package unnamed;

public interface PendingCallback {
}
