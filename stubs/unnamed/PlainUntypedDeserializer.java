// Stand-in for a part of the bundled JSON data-binding library: the untyped deserializer without custom delegates.
package unnamed;

public final class PlainUntypedDeserializer extends BaseDeserializer {
    public static final ValueDeserializer DEFAULT = new PlainUntypedDeserializer(false);

    /** With no delegates the untyped deserializer reads everything itself. */
    public final UntypedDeserializer reader;

    public PlainUntypedDeserializer(boolean untyped) {
        super(Object.class);
        this.reader = new UntypedDeserializer(new UntypedDeserializer(null, null), untyped);
    }

    @Override
    public Object deserialize(ReadContext context, ObjectReader parser) {
        return reader.deserialize(context, parser);
    }

    @Override
    public Object deserializeInto(ObjectReader parser, ReadContext context, Object intoValue) {
        return reader.deserializeInto(parser, context, intoValue);
    }
}
