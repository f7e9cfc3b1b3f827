/*
 * Singleton JSON null node that reports the null token and the text "null" and writes itself
 * through the provider's writeNull. It treats every NullValueSerializer as equal, with the fixed
 * hash 4 to match.
 */
package unnamed;

public final class NullValueSerializer
        extends ScalarNode {
    public static final NullValueSerializer INSTANCE = new NullValueSerializer();

    @Override
    public final TokenKind asToken() {
        return TokenKind.VALUE_NULL;
    }

    @Override
    public final String asText() {
        return "null";
    }

    @Override
    public final int hashCode() {
        return 4;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || (obj instanceof NullValueSerializer);
    }
    @Override
    public final void serialize(JsonGenerator jsGenerator, SerializerContext serializerProvider) {
        serializerProvider.writeNull(jsGenerator);
    }
}
