// Stand-in for a part of the bundled JSON data-binding library: the parse exception.
package unnamed;

public class ParseException extends Exception {
    public final Parser parser;

    public ParseException(Parser parser, String message) {
        super(message);
        this.parser = parser;
    }
}
