// Stand-in for a part of the bundled JSON data-binding library: the default setter settings.
package unnamed;

public final class SetterInfo {
    public static final SetterInfo DEFAULT = new SetterInfo();
}
