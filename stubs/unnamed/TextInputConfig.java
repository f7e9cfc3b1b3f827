// Stand-in for a part of the bundled androidx emoji2 library: EmojiCompat.Config (no members are used).
package unnamed;

public class TextInputConfig {
}
