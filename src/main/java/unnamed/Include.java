/*
 * Declares seven inclusion settings as constants, in fixed ordinal order from ALWAYS to
 * USE_DEFAULTS.
 */
package unnamed;

public enum Include {
    ALWAYS,
    NON_NULL,
    NON_ABSENT,
    NON_EMPTY,
    NON_DEFAULT,
    CUSTOM,
    USE_DEFAULTS;

    private Include() { }
}
