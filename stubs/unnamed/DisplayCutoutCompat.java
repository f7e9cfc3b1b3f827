// Stand-in for a part of the bundled androidx core library: DisplayCutoutCompat (no cutout members are used).
package unnamed;

public final class DisplayCutoutCompat {
}
