/*
 * Carries the pieces of a finished request so they can be delivered later as a Runnable. Its run
 * method unpacks the pair into an Integer and a Response and finds the dispatcher through
 * owner.holder. It then forwards them to the dispatcher with the request, callback, error and
 * success flag.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;

public final class DeliverResultTask implements Runnable
{
    public final ResultOwner owner;
    public final Pair pair;
    public final ResultRequest request;
    public final ResultCallback callback;
    public final IOException error;
    public final boolean success;
    
    public DeliverResultTask (ResultOwner owner, Pair pair, ResultRequest request, ResultCallback callback, IOException error, boolean success)
    {
        this.owner = owner;
        this.pair = pair;
        this.request = request;
        this.callback = callback;
        this.error = error;
        this.success = success;
    }
    
    @Override
    public final void run ()
    {
        // The dispatcher is looked up when the task runs, not when it is built.
        ResultDispatcher dispatcher = (ResultDispatcher)owner.holder.dispatcher;
        Integer first = (Integer)pair.first;
        Response second = (Response)pair.second;
        
        dispatcher.deliver (first, second, request, callback, error, this.success);
    }
}
