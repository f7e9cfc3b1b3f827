// Stand-in for a part of the bundled media library (androidx.media3): the bitmap loader of image asset loaders (no members are used).
package unnamed;

public class CacheHolder {
}
