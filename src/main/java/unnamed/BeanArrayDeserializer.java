/*
 * Reads a bean from a JSON array in which each position maps to the property at the same index in
 * props; a null entry means the value is skipped. Plain beans are built with the default creator
 * and filled in order. Beans that need creator arguments go through deserializeWithProps, which
 * collects values in a buffer until the creator can run. Values past the last prop are skipped,
 * after a mismatch is reported if unknown values are not ignored and FAIL_ON_UNKNOWN_PROPERTIES is
 * enabled. The with methods rebuild the wrapped delegate and keep the same props.
 */
package unnamed;

import java.util.Set;

public final class BeanArrayDeserializer extends BeanDeserializerBase
{
    /**
     * Deserializer this one wraps; configuration changes are applied to it and the result is
     * wrapped again.
     */
    public final BeanDeserializerBase delegate;

    /**
     * Properties in array order: an element's index selects its entry, and a null entry skips that
     * element.
     */
    public final ReferenceVisitor[] props;

    public BeanArrayDeserializer (BeanDeserializerBase src, ReferenceVisitor[] props)
    {
        super (src);

        delegate = src;
        this.props = props;
    }

    @Override
    public final BeanDeserializerBase asArrayDeserializer ()
    {
        // Already reads arrays, so no new wrapper is needed.
        return this;
    }

    @Override
    public final Object deserialize (ReadContext ctx, JsonParser parser)
    {
        // The input must start with an array token before any bean is created.
        if (!parser.isExpectedStartArrayToken ()) 
        {
            reportNonArrayInput (ctx, parser);

            return null;
        }

        if (!vanilla)
        {
            // Beans that cannot use the default creator are handed to deserializeNonDefault.
            if (nonStandardCreation)
            {
                return deserializeNonDefault (ctx, parser);
            }

            Object bean = instantiator.createUsingDefault (ctx);
            
            parser.setCurrentValue (bean);

            if (objectIdInfo != null)
            {
                initObjectId (ctx);
            }

            if (nullChecks)
            {
                ctx.getClass ();
            }

            ReferenceVisitor [] props = this.props;
            int index = 0;
            int total = props.length;

            // The END_ARRAY check comes before the bound check. An array with exactly total values
            // therefore returns normally, and only a further value reaches the break.
            for (;;index++) 
            {
                if (parser.nextToken () == JsonToken.END_ARRAY) 
                {
                    return bean;
                }

                if (index == total)
                {
                    break;
                }

                ReferenceVisitor prop = props [index];

                // The continue still advances index, keeping later values aligned with their
                // props.
                if (prop == null) 
                {
                    parser.skipChildren ();

                    continue;
                }

                try 
                {
                    prop.deserializeAndSet (parser, ctx, bean);
                } 
                
                catch (Exception e) 
                {
                    wrapAndThrow (e, bean, prop.propName.name, ctx);
                }
            }
            
            // Extra values are an error only when unknown values are not ignored and
            // FAIL_ON_UNKNOWN_PROPERTIES is on. For example, two props and [1,2,3] then report a
            // mismatch naming 2.
            if (!ignoreUnknown && ctx.isEnabled (DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)) 
            {
                ctx.reportInputMismatch (this, JsonToken.END_ARRAY, "Unexpected JSON values; expected at most %d properties (in JSON Array)", total);
            }

            // Skips each remaining value up to the closing bracket, leaving the parser on
            // END_ARRAY.
            do 
            {
                parser.skipChildren ();
            } while (parser.nextToken () != JsonToken.END_ARRAY);
            
            return bean;
        }

        // This path skips the object id and creation checks of the branch above, creates the bean
        // with the default creator and fills it directly.
        Object bean = instantiator.createUsingDefault (ctx);
        
        parser.setCurrentValue (bean);
        
        int index = 0;
        int total = props.length;
        
        // Same position-to-property loop, but the bound check sits inside it. On the first value
        // past total it reports if required, skips the rest and returns.
        for (; (parser.nextToken() != JsonToken.END_ARRAY); ++index) 
        {
            if (index == total) 
            {
                if (!ignoreUnknown && ctx.isEnabled (DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)) 
                {
                    ctx.reportInputMismatch (this, JsonToken.END_ARRAY, "Unexpected JSON values; expected at most %d properties (in JSON Array)", total);
                }

                do 
                {
                    parser.skipChildren ();
                } while (parser.nextToken() != JsonToken.END_ARRAY);
                
                return bean;
            }

            ReferenceVisitor prop = props [index];

            if (prop == null) 
            {
                parser.skipChildren ();
            } 

            else 
            {
                try 
                {
                    prop.deserializeAndSet (parser, ctx, bean);
                } 
                
                catch (Exception e) 
                {
                    wrapAndThrow (e, bean, prop.propName.name, ctx);
                }
            }
        }

        return bean;
    }

    @Override
    public final Object deserializeInto (JsonParser parser, ReadContext ctx, Object bean)
    {
        // Fills an existing bean instead of creating one, using the same positional loop; the bean
        // becomes the parser's current value before the token check.
        parser.setCurrentValue (bean);
        
        if (!parser.isExpectedStartArrayToken ()) 
        {
            reportNonArrayInput (ctx, parser);
        }

        if (objectIdInfo != null) 
        {
            initObjectId (ctx);
        }

        int index = 0;
        int total = props.length;
        
        for (;(parser.nextToken() != JsonToken.END_ARRAY); ++index) 
        {
            if (index == total) 
            {
                if (!ignoreUnknown && ctx.isEnabled (DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)) 
                {
                    ctx.reportInputMismatch (this, JsonToken.END_ARRAY, "Unexpected JSON values; expected at most %d properties (in JSON Array)", total);
                }

                do 
                {
                    parser.skipChildren ();
                } while (parser.nextToken () != JsonToken.END_ARRAY);
                
                return bean;
            }

            ReferenceVisitor prop = props [index];

            if (prop == null) 
            {
                parser.skipChildren ();
            } 
            
            else 
            {
                try
                {
                    prop.deserializeAndSet (parser, ctx, bean);
                } 
                
                catch (Exception e) 
                {
                    wrapAndThrow (e, bean, prop.propName.name, ctx);
                }
            }
        }
        return bean;
    }

    @Override
    public final BeanDeserializerBase withUnwrapper (NameTransformer unwrapper)
    {
        return new BeanArrayDeserializer (delegate.withUnwrapper (unwrapper), props);
    }

    @Override
    public final JsonDeserializer typeDeserializer (TypeDeserializer typeDeser)
    {
        // Type handling is taken from the delegate directly, not wrapped in an array reader.
        return delegate.typeDeserializer (typeDeser);
    }

    @Override
    public final BeanDeserializerBase withIgnorable (Set ignorableProps)
    {
        return new BeanArrayDeserializer (delegate.withIgnorable (ignorableProps), props);
    }

    @Override
    public final BeanDeserializerBase withoutDefaultCreator ()
    {
        return new BeanArrayDeserializer (delegate.withoutDefaultCreator (), props);
    }

    @Override
    public final BeanDeserializerBase withValueInstantiator (ValueInstantiator vi)
    {
        return new BeanArrayDeserializer (delegate.withValueInstantiator (vi), props);
    }

    @Override
    public final Object deserializeWithProps (ReadContext ctx, JsonParser parser)
    {
        BeanType beanType = this.beanType;
        PropertyMap propertyMap = this.propertyMap;
        // Creator arguments and other values are collected in this buffer until the creator can
        // run.
        PropertyValueBuffer buffer = propertyMap.startBuilding (parser, ctx, objectIdReader);
        ReferenceVisitor [] props = this.props;
        int count = props.length;

        if (this.nullChecks)
        {
            ctx.getClass ();
        }

        int index = 0;
        Object bean = null;

        while (parser.nextToken () != JsonToken.END_ARRAY)
        {
            ReferenceVisitor prop;

            // Values beyond the last prop get a null prop here and are skipped with no mismatch
            // report.
            if (index < count)
            {
                prop = props [index];
            }

            else
            {
                prop = null;
            }

            if (prop == null)
            {
                parser.skipChildren ();
            }

            else
            {
                PropertyName propName = prop.propName;

                // Once the bean exists, later values are set on it directly.
                if (bean != null)
                {
                    try
                    {
                        prop.deserializeAndSet (parser, ctx, bean);
                    }

                    catch (Exception e)
                    {
                        wrapAndThrow (e, bean, propName.name, ctx);

                        return null;
                    }
                }

                else
                {
                    final String name = propName.name;
                    // Before the bean exists, a value whose name maps to a creator property is
                    // assigned as a parameter; any other value is buffered unless it is the object
                    // id. For example, with creator properties a and b and props [a, x, b], value
                    // 0 is assigned, value 1 is buffered, and value 2 completes the parameters and
                    // builds the bean.
                    ReferenceVisitor other = propertyMap.find (name);

                    if (other != null)
                    {
                        // Once all creator parameters are known the bean can be built.
                        if (buffer.assignParameter (other, other.deserialize (ctx, parser)))
                        {
                            try
                            {
                                bean = propertyMap.finishBuild (ctx, buffer);
                            }

                            catch (Exception e)
                            {
                                wrapAndThrow (e, beanType.rawClass, name, ctx);

                                return null;
                            }

                            parser.setCurrentValue (bean);

                            // The array form carries no type information, so a creator that
                            // returns a subclass of the nominal type is rejected.
                            if (bean.getClass () != beanType.rawClass)
                            {
                                ctx.reportBadDefinition ("Cannot support implicit polymorphic deserialization for POJOs-as-Arrays style: nominal type " + beanType.rawClass.getName () + ", actual type " + bean.getClass ().getName ());

                                return null;
                            }
                        }
                    }

                    else if (!buffer.readIdProperty (name))
                    {
                        buffer.bufferProperty (prop, prop.deserialize (ctx, parser));
                    }
                }
            }

            // Advanced for skipped values too, so positions stay aligned with props.
            ++index;
        }

        // If the array ended before all parameters arrived, the creator runs with what the buffer
        // holds; failures go to wrapInstantiationProblem.
        if (bean == null)
        {
            try
            {
                return propertyMap.finishBuild (ctx, buffer);
            }

            catch (Exception e)
            {
                wrapInstantiationProblem (e, ctx);

                return null;
            }
        }

        return bean;
    }

    public final void reportNonArrayInput (ReadContext ctx, JsonParser parser) 
    {
        // Reports the wrong token together with the handled type and the current token.
        ctx.reportWrongTokenException (this.handledType (ctx), parser.currentToken (), parser, "Cannot deserialize a POJO (of type %s) from non-Array representation (token: %s): type/property designed to be serialized as JSON Array", beanType.rawClass.getName (), parser.currentToken ());
    }
}
