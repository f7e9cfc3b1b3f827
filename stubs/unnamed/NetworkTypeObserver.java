// Stand-in for a part of the bundled media library (androidx.media3): NetworkTypeObserver, told the network type.
package unnamed;

public class NetworkTypeObserver {
    public int networkType;

    public void onNetworkType(int networkType) {
        this.networkType = networkType;
    }
}
