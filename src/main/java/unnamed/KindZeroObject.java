package unnamed;

public final class KindZeroObject extends KindedObject
{
    /**
     * Only adds a no-argument constructor that passes 0 to KindedObject.
     */
    public KindZeroObject()
    {
        super(0);
    }
}
