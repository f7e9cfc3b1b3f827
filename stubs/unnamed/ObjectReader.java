// Stand-in for a part of the bundled JSON data-binding library: the token parser as read by the untyped deserializer.
package unnamed;

public abstract class ObjectReader extends JsonParser {
    @Override
    public abstract TokenType currentToken();

    @Override
    public abstract TokenType nextToken();

    /** 1 start object, 2 end object, 3 start array, 5 field name, 6 string, 7 integer, 8 float, 9 true, 10 false, 11 null, 12 embedded object. */
    public abstract int currentTokenId();

    public abstract String currentName();

    public abstract String nextFieldName();

    public abstract String getText();

    public abstract Number getNumberValue();

    public abstract java.math.BigDecimal getDecimalValue();

    public abstract Object getEmbeddedObject();
}
