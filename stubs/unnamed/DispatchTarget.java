// Stand-in for a part of the bundled media framework: the listener slot of an event dispatcher.
package unnamed;

public class DispatchTarget {
    public Object dispatcher;
}
