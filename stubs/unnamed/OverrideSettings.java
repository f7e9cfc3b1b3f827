// Stand-in for a part of the bundled JSON data-binding library: the per-type configuration overrides.
package unnamed;

public class OverrideSettings {
    /** Whether values of untyped (Object) properties are merged into; null when not set. */
    public Boolean defaultMergeable;
}
