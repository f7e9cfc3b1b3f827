// Stand-in for a part of the bundled JSON data-binding library: the token parser.
package unnamed;

public abstract class JsonParser {
    public abstract Object currentToken();

    public abstract Object nextToken();

    public abstract JsonToken peek();

    public abstract boolean isExpectedStartArrayToken();

    public abstract String nextString();

    public abstract Integer nextInt();

    public abstract Double nextDouble();

    public abstract void setCurrentValue(Object value);

    public abstract void skipChildren();
}
