package unnamed;

/**
 * Exception exposing its error code through both accessors of the base class.
 */
public class TypedException extends CodedException
{
    public TypedException(ErrorCode errorCode, String message)
    {
        super(errorCode, message);
    }

    public TypedException(String message, ErrorDetails details, Throwable cause)
    {
        super(message, details, cause);
    }

    /**
     * Both getSource and getErrorCode return the same errorCode field, so callers of either see
     * one value.
     */
    @Override
    public final Object getSource()
    {
        return this.errorCode;
    }

    @Override
    public final ErrorCode getErrorCode()
    {
        return this.errorCode;
    }

    @Override
    public final String getMessage()
    {
        return super.getMessage();
    }
}
