/*
 * Serializes an object by first pulling a value out of it through the held accessor and then
 * handing that value to a delegate serializer. createContextual settles the delegate once per
 * context, using the declared type or, when none was given, the accessor's value type. serialize
 * and serializeWithType write null when the extracted value is null. Otherwise they use the
 * settled delegate, or look one up by the value's runtime class when none was settled.
 */
package unnamed;

public final class AccessorDelegatingSerializer extends SerializerBase implements ContextualSerializer, ResolvableSerializer {
    public final ValueConverterHolder accessor;
    public final ElementKey type;
    public final ValueSerializer valueSerializer;

    public AccessorDelegatingSerializer(ValueConverterHolder accessor, ElementKey type, ValueSerializer ser) {
        super(type);
        this.accessor = accessor;
        this.type = type;
        valueSerializer = ser;
    }

    @Override
    public ValueSerializer createContextual(SerializerContext serializerContext, ObjectMapperContext beanDescRef) {
        ElementKey type = this.type;
        ValueSerializer ser = valueSerializer;
        if (ser == null) {
            if (type == null) {
                serializerContext.typeFactory();
                type = ((ValueConverter) accessor).valueType;
            }
            // An untyped key gets no lookup, so ser can stay null here and each value is then
            // matched to a serializer at write time by findSerializerFor.
            if (!type.isUntyped()) {
                // Lookup order is known serializers, then the cache by key, then creating one, and
                // finally the unknown-type serializer for the raw class.
                ser = serializerContext.knownSerializers.forType(type);
                if (ser == null) {
                    ser = serializerContext.serializerCache.getByKey(type);
                    if (ser == null) {
                        ser = serializerContext.createSerializerForType(type);
                        if (ser == null) {
                            ser = serializerContext.unknownTypeSerializer(type.rawType);
                        }
                    }
                }
            }
        }

        // Contextualizing also applies to a delegate passed in at construction, not only to one
        // found above.
        if (ser instanceof ContextualSerializer) {
            ser = serializerContext.contextualize(ser, beanDescRef);
        }
        // Fields are final, so a changed delegate or a type filled in from the accessor yields a
        // new instance; identical references return this unchanged.
        if (ser != valueSerializer || type != this.type) {
            ClassChecks.verifyOverride(AccessorDelegatingSerializer.class, this, "withDelegate");
            return new AccessorDelegatingSerializer(accessor, type, ser);
        }
        return this;
    }

    @Override
    public final void resolve(SerializerContext serializerContext) {
        // Resolution is forwarded only to a delegate that implements ResolvableSerializer.
        if (valueSerializer != null && valueSerializer instanceof ResolvableSerializer) {
            ((ResolvableSerializer) valueSerializer).resolve(serializerContext);
        }
    }

    @Override
    public final boolean isEmpty(SerializerContext provider, Object value) {
        // A null extracted value counts as empty; with no delegate any non-null value is treated
        // as non-empty.
        Object brokenValue = ((ValueConverter) accessor).getValue(value);
        if (brokenValue == null) {
            return true;
        }
        ValueSerializer valueSerializer = this.valueSerializer;
        if (valueSerializer == null) {
            return false;
        }
        return valueSerializer.isEmpty(provider, brokenValue);
    }

    @Override
    public final void serialize(Object value, JsonGenerator outputWriter, SerializerContext serializerContext) {
        Object brokenValue = ((ValueConverter) accessor).getValue(value);
        if (brokenValue == null) {
            serializerContext.writeNull(outputWriter);
            return;
        }
        ValueSerializer requestedSerializer = this.valueSerializer;
        if (requestedSerializer == null) {
            // The lookup result is used for this call only and is not stored, so it repeats on
            // every value while no delegate is set.
            requestedSerializer = findSerializerFor(serializerContext, brokenValue);
        }
        requestedSerializer.serialize(brokenValue, outputWriter, serializerContext);
    }

    @Override
    public final void serializeWithType(Object value, JsonGenerator outputWriter, SerializerContext serializerContext,
                                        TypeSerializer typeSerializer) {
        Object brokenValue = ((ValueConverter) accessor).getValue(value);
        if (brokenValue == null) {
            serializerContext.writeNull(outputWriter);
            return;
        }
        ValueSerializer requestedSerializer = this.valueSerializer;
        if (requestedSerializer == null) {
            requestedSerializer = findSerializerFor(serializerContext, brokenValue);
        }
        // The type serializer is passed on with the extracted value, so any type information is
        // written for that value rather than for the outer object.
        requestedSerializer.serializeWithType(brokenValue, outputWriter, serializerContext, typeSerializer);
    }

    /**
     * Tries known serializers by class, the cache by class, the cache by the key resolved from the
     * class, then creation, and last the unknown-type serializer.
     */
    public static ValueSerializer findSerializerFor(SerializerContext serializerContext, Object value) {
        ValueSerializer findSerializerFor;
        Class<?> cls = value.getClass();
        DynamicHolder dynamicHolder = serializerContext.serializerCache;
        ValueSerializer valueSerializer = serializerContext.knownSerializers.forClass(cls);
        if (valueSerializer == null && (valueSerializer = dynamicHolder.getByClass(cls)) == null) {
            // For example, a value of class Foo missing from both class-keyed lookups is tried
            // under the type key that config resolves from Foo.
            valueSerializer = dynamicHolder.getByKey(serializerContext.config.resolveType(cls));
            if (valueSerializer == null && (valueSerializer = serializerContext.createSerializerForClass(cls)) == null) {
                findSerializerFor = serializerContext.unknownTypeSerializer(cls);
                return findSerializerFor;
            }
        }
        findSerializerFor = valueSerializer;
        return findSerializerFor;
    }
}
