// Stand-in for a part of the bundled appcompat library: the drawable hooks installed into ResourceManagerInternal.
package unnamed;

public final class DrawableHooks {
}
