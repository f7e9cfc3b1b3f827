/*
 * Runs one of three actions on an EncodeSession, selected by the action byte: stop, clear pending
 * work, or count a new request and refresh the renderer.
 */
package unnamed;

public final class QueueAction implements ThrowingRunnable
{
    public final byte action;
    public final EncodeSession owner;
    
    public QueueAction (EncodeSession owner, byte action)
    {
        this.action = action;
        this.owner = owner;
    }
    
    @Override
    public final void run () throws EncodeException, EglException
    {
        switch (this.action)
        {
            case 0:
            {
                EncodeSession owner = this.owner;
                
                // While work is pending, a stop only sets stopRequested. The encoder is finished
                // and the registry flushed only when nothing is pending.
                if (!owner.pending.isEmpty ())
                {
                    owner.stopRequested = true;
                }
                
                else
                {
                    Encoder encoder = owner.encoder;
                    
                    encoder.finish ();
                    
                    EncoderRegistry.flush ();
                }
                
                break;
            }
            
            case 1:
            {
                EncodeSession owner = this.owner;
                GlTextureInfo info = owner.frame;
                
                // Releases the current frame texture, if there is one, before dropping all pending
                // entries.
                if (info != null)
                {
                    info.release ();
                }
                
                owner.pending.clear ();
                
                break;
            }
            
            default:
            {
                EncodeSession owner = this.owner;

                owner.requestCount++;
                owner.updateRenderer ();
            }
        }
    }
}
