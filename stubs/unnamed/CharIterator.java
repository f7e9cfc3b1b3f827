// Stand-in for a part of a bundled library (Guava): Splitter's iterator over the parts between separator characters.
package unnamed;

public final class CharIterator {
    public final char separator;
    public final CharSequence text;
    private int position;

    public CharIterator(Callback strategy, DynamicHolder splitter, CharSequence text) {
        this.separator = ((SingleCharMatcher) strategy.target).c;
        this.text = text;
    }

    public boolean hasNext() {
        return position <= text.length();
    }

    public Object next() {
        int end = position;
        while (end < text.length() && text.charAt(end) != separator) {
            end++;
        }
        String part = text.subSequence(position, end).toString();
        position = end + 1;
        return part;
    }
}
