/*
 * Base for deserializers, with abstract readers for maps, arrays, numbers and primitives, plus a
 * static helper that reads a scalar token when it matches the expected raw type.
 */
package unnamed;

public abstract class JsonDeserializer {
    public JsonDeserializer() {
    }

    /**
     * The int argument is ignored.
     */
    public JsonDeserializer(int variant) {
    }

    public abstract Object readMap(ReadContext extraContext, JsonParser parser);

    public abstract Object readArray(ReadContext extraContext, JsonParser parser);

    public abstract Object readNumber(ReadContext extraContext, JsonParser parser);

    public abstract Object readPrimitive(ReadContext extraContext, JsonParser parser);

    public abstract JsonDeserializer forContext(ObjectMapperContext context);

    public abstract IncludeMode peekTokenType();

    /**
     * Returns null for a missing token, for an ordinal outside the listed cases, or when the
     * token's Java type cannot be assigned to expectedType.rawType. Example: an integer token with
     * rawType Object passes, since Object accepts Integer, but with rawType String it gives null.
     */
    public static Object readValue(JsonParser reader, ResolvedType expectedType) {
        Class<?> type = expectedType.rawType;
        JsonToken token = reader.peek();
        if (token == null) {
            return null;
        }

        // 7: string, 8: integer, 9: double, 10: true, 11: false
        switch (token.ordinal()) {
            case 7:
                if (type.isAssignableFrom(String.class)) {
                    return reader.nextString();
                }
                break;
            case 8:
                if (type.isAssignableFrom(Integer.class)) {
                    return reader.nextInt();
                }
                break;
            case 9:
                if (type.isAssignableFrom(Double.class)) {
                    return reader.nextDouble();
                }
                break;
            case 10:
                // Both boolean cases return a constant without calling the reader.
                if (type.isAssignableFrom(Boolean.class)) {
                    return Boolean.TRUE;
                }
                break;
            case 11:
                if (type.isAssignableFrom(Boolean.class)) {
                    return Boolean.FALSE;
                }
                break;
            default:
                break;
        }

        return null;
    }

}
