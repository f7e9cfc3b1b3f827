package unnamed;

public final class m0 extends j6
{
    /**
     * Only adds a no-argument constructor that passes 0 to j6.
     */
    public m0()
    {
        super(0);
    }
}
