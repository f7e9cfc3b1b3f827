// Stand-in for a part of the bundled media framework: the holder of a connected session, its controller and its sync state.
package unnamed;

public class ResultHolder {
    public Session session;
    public Object holder;
    public SyncState state;
}
