/*
 * Abstract HolderBase subclass exposing the int constant ZERO, assigned statically.
 */
package unnamed;

public abstract class ConstantHolder
    extends HolderBase
{
    /**
     * Constant zero.
     */
    public static final int ZERO;

    static {
        ZERO = 0;
    }
}
