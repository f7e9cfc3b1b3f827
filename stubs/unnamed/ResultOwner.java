// Stand-in for a part of the bundled media framework: the event dispatcher that owns a listener slot.
package unnamed;

public class ResultOwner {
    public DispatchTarget holder;
}
