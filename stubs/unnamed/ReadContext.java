// Stand-in for a part of the bundled JSON data-binding library: the deserialization context.
package unnamed;

/**
 * Deserialization context; leaseObjectBuffer builds a new buffer each call, unlike the library,
 * which reuses one, and the report methods throw plain Java exceptions, not the library's mapping
 * exceptions.
 */
public abstract class ReadContext {
    public ConfigBase config;

    public abstract ResolvedType constructType(Class type);

    public abstract TypeBuilder getTypeFactory();

    public abstract ValueDeserializer findRootDeserializer(ResolvedType type);

    public abstract ValueDeserializer contextualizeSecondary(ValueDeserializer deserializer, Object property, PlainType type);

    public abstract boolean isEnabled(DeserializationFeature feature);

    public abstract boolean isEnabled(ReadFeature feature);

    public abstract boolean hasAnyOfFeatures(int mask);

    public ObjectArrayBuffer leaseObjectBuffer() {
        return new ObjectArrayBuffer();
    }

    public Object reportBadDefinition(String message) {
        throw new IllegalArgumentException(message);
    }

    public Object reportInputMismatch(Object source, JsonToken token, String message, Object... args) {
        throw new IllegalStateException(String.format(message, args));
    }

    public Object reportUnexpectedToken(Class type, ObjectReader parser) {
        throw new IllegalStateException("Unexpected token (" + parser.currentToken() + ") for " + type.getName());
    }

    public Object reportWrongTokenException(Object type, Object token, JsonParser parser, String message, Object... args) {
        throw new IllegalStateException(String.format(message, args));
    }
}
