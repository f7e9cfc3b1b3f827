package unnamed;

/**
 * Exception exposing its parser through both accessors of the base class.
 */
public class TypedException extends CodedException
{
    public TypedException(JsonParser parser, String message)
    {
        super(parser, message);
    }

    public TypedException(String message, ErrorDetails details, Throwable cause)
    {
        super(message, details, cause);
    }

    /**
     * Both getSource and getParser return the same parser field, so callers of either see
     * one value.
     */
    @Override
    public final Object getSource()
    {
        return this.parser;
    }

    @Override
    public final JsonParser getParser()
    {
        return this.parser;
    }

    @Override
    public final String getMessage()
    {
        return super.getMessage();
    }
}
