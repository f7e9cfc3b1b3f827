// Stand-in for a part of the bundled media library (androidx.media3): the event-time value kept per flag (no members are used).
package unnamed;

public class FlagValue {
}
