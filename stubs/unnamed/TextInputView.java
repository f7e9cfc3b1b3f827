// Stand-in for a part of the bundled androidx emoji2 library: the view an emoji glyph checker serves (no members are used).
package unnamed;

public class TextInputView {
}
