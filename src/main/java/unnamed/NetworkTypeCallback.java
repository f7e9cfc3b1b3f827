/*
 * Turns telephony display info changes into a network type code and passes it to a
 * NetworkTypeObserver.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class NetworkTypeCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener
{
    public final NetworkTypeObserver listener;
    
    public NetworkTypeCallback (NetworkTypeObserver listener)
    {
        this.listener = listener;
    }
    
    @Override
    public final void onDisplayInfoChanged (TelephonyDisplayInfo info)
    {
        int overrideNetworkType = info.getOverrideNetworkType ();
        
        // Override types 3, 4 and 5 report 10; every other override type reports 5.
        int networkType = (overrideNetworkType == 3 || overrideNetworkType == 4 || overrideNetworkType == 5) ? 10 : 5;
        
        this.listener.onNetworkType (networkType);
    }
}
