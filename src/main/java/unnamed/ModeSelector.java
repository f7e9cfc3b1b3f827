/*
 * Returns levels based on the mode. Mode 0, the mode of the shared INSTANCE, gives a default level
 * of 1 and level 3 for every type. Any other mode gives a default of 3, and gives each type level
 * 2 or 3 by its raw class name.
 */
package unnamed;

public final class ModeSelector
        extends BaseFlag
{

    public static final ModeSelector INSTANCE = new ModeSelector ((byte) 0);

    public final byte
            mode;

    public ModeSelector (final byte mode)
    {
        this.mode = mode;
    }

    @Override
    public final int defaultLevel ()
    {
        switch (this.mode) {
            case 0: return 1;
            default: return 3;
        }
    }

    @Override
    public final int levelFor (final ResolvedType c)
    {
        switch (this.mode) {
            case 0: return 3;
            default:
                // classes listed in the shared configuration get level 2
                final Class cl = c.rawType;
                return CollectionConfig.DEFAULT.classNames.contains (cl.getName ()) ? 2 : 3;
        }
    }

}
