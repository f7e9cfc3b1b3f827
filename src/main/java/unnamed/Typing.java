/*
 * Names three typing options that are told apart only by their constant.
 */
package unnamed;

public enum Typing {
    DYNAMIC,
    STATIC,
    DEFAULT_TYPING
}
