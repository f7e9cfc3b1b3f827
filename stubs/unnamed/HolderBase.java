// Stand-in for a part of a bundled support library: the abstract base that ConstantHolder extends (no members used).
package unnamed;

public abstract class HolderBase {
}
