// Stand-in for a part of the bundled JSON data-binding library: the standard deserializer base.
package unnamed;

public abstract class BaseDeserializer extends ValueDeserializer {
    /** Features that change how integers are read. */
    public static int intFeatureMask;

    public final Class valueClass;

    public BaseDeserializer(Class valueClass) {
        this.valueClass = valueClass;
    }

    public static Object readIntegerValue(ReadContext context, ObjectReader parser) {
        return parser.getNumberValue();
    }
}
