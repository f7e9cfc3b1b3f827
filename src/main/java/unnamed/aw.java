package unnamed;

/**
 * Reordering these constants changes their ordinal() values and compareTo order.
 */
public enum aw {
    DYNAMIC,
    STATIC,
    DEFAULT_TYPING
}
