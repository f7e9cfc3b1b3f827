// Stand-in for a part of the bundled JSON data-binding library: the bean deserializer base.
package unnamed;

import java.util.Set;

/**
 * Both wrap helpers throw IllegalStateException here, while Jackson raises its own mapping
 * exceptions, with the property path for wrapAndThrow; deserializeNonDefault goes straight to the
 * property-based path, where Jackson first tries delegate and other creators.
 */
public abstract class BeanDeserializerBase {
    public BeanType beanType;
    public boolean vanilla;
    public boolean nonStandardCreation;
    public boolean ignoreUnknown;
    public boolean nullChecks;
    public ValueInstantiator instantiator;
    public Object objectIdInfo;
    public Object objectIdReader;
    public PropertyMap propertyMap;

    public BeanDeserializerBase(BeanDeserializerBase src) {
        this.beanType = src.beanType;
        this.vanilla = src.vanilla;
        this.nonStandardCreation = src.nonStandardCreation;
        this.ignoreUnknown = src.ignoreUnknown;
        this.nullChecks = src.nullChecks;
        this.instantiator = src.instantiator;
        this.objectIdInfo = src.objectIdInfo;
        this.objectIdReader = src.objectIdReader;
        this.propertyMap = src.propertyMap;
    }

    public abstract BeanDeserializerBase asArrayDeserializer();

    public abstract Object deserialize(ReadContext context, JsonParser parser);

    public abstract Object deserializeInto(JsonParser parser, ReadContext context, Object bean);

    public abstract Object deserializeWithProps(ReadContext context, JsonParser parser);

    public abstract JsonDeserializer typeDeserializer(TypeDeserializer typeDeserializer);

    public abstract BeanDeserializerBase withIgnorable(Set names);

    public abstract BeanDeserializerBase withUnwrapper(NameTransformer unwrapper);

    public abstract BeanDeserializerBase withValueInstantiator(ValueInstantiator instantiator);

    public abstract BeanDeserializerBase withoutDefaultCreator();

    /** Beans built through a creator take the property-based path. */
    public Object deserializeNonDefault(ReadContext context, JsonParser parser) {
        return deserializeWithProps(context, parser);
    }

    public Class handledType(ReadContext context) {
        return beanType.rawClass;
    }

    /** Prepares object-id handling for a new bean; this stand-in keeps no object ids. */
    public void initObjectId(ReadContext context) {
    }

    public Object wrapAndThrow(Exception e, Object bean, String property, ReadContext context) {
        throw new IllegalStateException("Problem deserializing property '" + property + "' of " + bean, e);
    }

    public Object wrapInstantiationProblem(Exception e, ReadContext context) {
        throw new IllegalStateException("Cannot construct instance of " + beanType.rawClass.getName(), e);
    }
}
