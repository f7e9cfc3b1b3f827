/*
 * Forwards player events to PlayerCore, recording state on the core before passing most events on
 * to the core's listener. Volume changes are dropped, and a reset calls the core's reset.
 */
package unnamed;

public final class PlayerEventBridge implements ListListener
{
    public final PlayerCore owner;
    
    public PlayerEventBridge (PlayerCore owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onVolumeChanged (float value)
    {
    }
    
    @Override
    public final void onPositionChanged (long positionUs, boolean hasNext)
    {
        // Reaching position 0 sets atStart; nothing here clears it.
        if (positionUs == 0)
        {
            this.owner.atStart = true;
        }
        
        this.owner.position = positionUs;
        this.owner.listener.onPositionChanged ();
    }
    
    @Override
    public final void onRangeChanged (int state, int errorCode)
    {
        this.owner.listener.onRangeChanged (state, errorCode);
    }
    
    @Override
    public final void onFinished ()
    {
        PlayerCore core = this.owner;
        
        // Finishing reports the last position recorded by onPositionChanged.
        core.listener.onFinished (core.position);
    }

    @Override
    public final void onResult (EncodeException result)
    {
        this.owner.listener.onResult (result);
    }

    @Override
    public final void onReset ()
    {
        this.owner.reset ();
    }
}
