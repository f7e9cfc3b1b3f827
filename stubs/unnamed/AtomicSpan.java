// Stand-in for a part of the bundled androidx emoji2 library: EmojiSpan, a span deleted as one unit.
package unnamed;

public class AtomicSpan {
}
