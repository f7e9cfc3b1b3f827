// Stand-in for a part of the bundled media library (androidx.media3): the per-ad extra of an ad group (no members are used).
package unnamed;

public class AdExtra {
}
