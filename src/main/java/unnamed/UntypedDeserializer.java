/*
 * Turns the current JSON token into a plain Java value: text, a number, a Boolean, null, an
 * embedded object, a LinkedHashMap for objects, and an ArrayList or Object[] for arrays. resolve
 * looks up deserializers for List, Map, String and Number and keeps only the non-default ones.
 * Each kind of value then goes to its delegate if one exists, or is read directly here, with
 * nested values recursing through deserialize. createContextual returns the shared
 * PlainUntypedDeserializer when no delegates were found, or a copy that differs only in the
 * untyped flag. deserializeInto merges into an existing Map or Collection unless untyped is set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple deserializer that will construct
 * frequently used basic JSON value types; Lists (as JSON arrays),
 * Maps (as JSON Objects) and basic scalars.
 */
public final class UntypedDeserializer
    extends BaseDeserializer
    implements Contextualizable, Resolvable
{
    /**
     * Every empty array read by readArray returns this one shared instance.
     */
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * When true, deserializeInto ignores the value it is given and reads a fresh one through
     * deserialize.
     */
    public final boolean untyped;

    /**
     * An explicit list type from the constructor. When it is null, resolve looks up the
     * List-of-Object deserializer and keeps it only if it is not the default.
     */
    public final ResolvedType listType;

    /**
     * An explicit map type, resolved the same way as listType but against a Map from String to
     * Object.
     */
    public final ResolvedType mapType;
    
/*
    /**********************************************************************
    /* Delegates
    /**********************************************************************
     */

    public ValueDeserializer mapDeserializer;

    /**
     * Stays null when no custom list deserializer applies, and arrays are then read by readList or
     * readArray.
     */
    public ValueDeserializer listDeserializer;

    /**
     * Stays null when only the default String deserializer exists, and text is then returned
     * as-is.
     */
    public ValueDeserializer stringDeserializer;
    
    /**
     * Serves both number token ids. When it is null, floats and integers are read through the
     * parser and the feature checks below.
     */
    public ValueDeserializer numberDeserializer;

    /*
    /**********************************************************************
    /* Life-cycle
    /**********************************************************************
     */

    public UntypedDeserializer(ResolvedType listType, ResolvedType mapType) {
        // The delegates stay null until resolve runs.
        super(Object.class);
        this.listType = listType;
        this.mapType = mapType;
        untyped = false;
    }

    /**
     * The copy shares the base's delegates and types, changing only the untyped flag.
     */
    public UntypedDeserializer(UntypedDeserializer base, boolean untyped)
    {
        super(Object.class);
        mapDeserializer = base.mapDeserializer;
        listDeserializer = base.listDeserializer;
        stringDeserializer = base.stringDeserializer;
        numberDeserializer = base.numberDeserializer;

        listType = base.listType;
        mapType = base.mapType;
        this.untyped = untyped;
    }
    
/*
    /**********************************************************************
    /* Initialization
    /**********************************************************************
     */

    @Override
    public final ValueDeserializer createContextual(ReadContext mapperContext, ObjectMapperContext property)
    {
        boolean untyped;
        // untyped becomes true only when there is no property and the global defaultMergeable is
        // explicitly FALSE. A null setting counts as not false.
        if (property == null) {
            OverrideSettings overrides = mapperContext.config.overrides;
            untyped = Boolean.FALSE.equals(overrides.defaultMergeable);
        } else {
            untyped = false;
        }
        // With no delegate at all, nothing here differs from the plain deserializer, so the shared
        // DEFAULT or a new untyped one is returned instead.
        if ((stringDeserializer == null)
                && (numberDeserializer == null)
                && (mapDeserializer == null)
                && (listDeserializer == null)) {
            return untyped ? new PlainUntypedDeserializer(true) : PlainUntypedDeserializer.DEFAULT;
        }
        // A copy is made only when the flag differs, so this instance is never changed by
        // contextualization.
        if (untyped != this.untyped) {
            return new UntypedDeserializer(this, untyped);
        }
        return this;
    }

    /**
     * Looks up the delegate deserializers for Maps, Lists, Strings
     * and Numbers.
     */
    @Override
    public final void resolve(ReadContext ctxt)
    {
        final ResolvedType obType = ctxt.constructType(Object.class);
        final ResolvedType strType = ctxt.constructType(String.class);
        final TypeBuilder tf = ctxt.getTypeFactory();

        // An explicit list type is always used as found. Otherwise a default deserializer is
        // dropped to null so the direct reading in this class handles lists.
        if (listType == null) {
            ValueDeserializer deser = ctxt.findRootDeserializer(tf.collectionTypeOf(obType, List.class));
            if (DeserializerUtil.isDefault(deser)) {
                listDeserializer = null;
            } else {
                listDeserializer = deser;
            }
        } else {
            listDeserializer = ctxt.findRootDeserializer(listType);
        }
        if (mapType == null) {
            ValueDeserializer deser = ctxt.findRootDeserializer(tf.mapTypeOf(Map.class, strType, obType));
            if (DeserializerUtil.isDefault(deser)) {
                mapDeserializer = null;
            } else {
                mapDeserializer = deser;
            }
        } else {
            mapDeserializer = ctxt.findRootDeserializer(mapType);
        }
        ValueDeserializer deser = ctxt.findRootDeserializer(strType);
        if (DeserializerUtil.isDefault(deser)) {
            stringDeserializer = null;
        } else {
            stringDeserializer = deser;
        }
        deser = ctxt.findRootDeserializer(tf.typeOf(Number.class));
        if (DeserializerUtil.isDefault(deser)) {
            numberDeserializer = null;
        } else {
            numberDeserializer = deser;
        }
        // Each delegate, null or not, goes through contextualizeSecondary with no property and an
        // unknown type.
        final PlainType strategy = TypeBuilder.unknownType();
        mapDeserializer = ctxt.contextualizeSecondary(mapDeserializer, null, strategy);
        listDeserializer = ctxt.contextualizeSecondary(listDeserializer, null, strategy);
        stringDeserializer = ctxt.contextualizeSecondary(stringDeserializer, null, strategy);
        numberDeserializer = ctxt.contextualizeSecondary(numberDeserializer, null, strategy);
    }
    
    /*
    /**********************************************************************
    /* Deserializer implementation
    /**********************************************************************
     */

    @Override
    public final Object deserialize(ReadContext ctxt, ObjectReader p)
    {
        // Each token id decides one way of reading the value. Ids 1, 2 and 5 are all read as a
        // map, so readMap has to accept a start of object, a field name or an end of object as its
        // current token.
        switch (p.currentTokenId()) {
        case 6:
            if (stringDeserializer != null) {
                return stringDeserializer.deserialize(ctxt, p);
            }
            return p.getText();
        case 8:
            if (numberDeserializer != null) {
                return numberDeserializer.deserialize(ctxt, p);
            }
            // With USE_BIG_DECIMAL_FOR_FLOATS enabled, floats are returned as BigDecimal.
            // Otherwise the parser's own number type is returned.
            if (ctxt.isEnabled(ReadFeature.USE_BIG_DECIMAL_FOR_FLOATS)) {
                return p.getDecimalValue();
            }
            return p.getNumberValue();
        case 7:
            if (numberDeserializer != null) {
                return numberDeserializer.deserialize(ctxt, p);
            }
            // When any integer feature in intFeatureMask is enabled, readIntegerValue chooses the
            // integer type.
            if (ctxt.hasAnyOfFeatures(BaseDeserializer.intFeatureMask)) {
                return BaseDeserializer.readIntegerValue(ctxt, p);
            }
            return p.getNumberValue();
        case 12:
            return p.getEmbeddedObject();
        case 1:
        case 2:
        case 5:
            if (mapDeserializer != null) {
                return mapDeserializer.deserialize(ctxt, p);
            }
                return readMap(ctxt, p);
        case 3:
            // The Java-array feature is checked before the list delegate, so it wins even when a
            // list deserializer exists. deserializeInto checks in the opposite order.
            if (ctxt.isEnabled(ReadFeature.USE_JAVA_ARRAY_FOR_JSON_ARRAY)) {
                return readArray(ctxt, p);
            }
            if (listDeserializer != null) {
                return listDeserializer.deserialize(ctxt, p);
            }
            return readList(ctxt, p);
        case 9:
            return Boolean.TRUE;
        case 10:
            return Boolean.FALSE;
        case 11:
            return null;

        default:
        }
        // Unknown ids are reported through the context. The throw null ends the method without a
        // return value and would raise a NullPointerException if reporting returned normally.
        ctxt.reportUnexpectedToken(Object.class, p);
        throw null;
    }

    @Override
    public final Object deserializeInto(ObjectReader p, ReadContext ctxt, Object intoValue)
    {
        // Untyped instances never merge and always build a new value.
        if (untyped) {
            return deserialize(ctxt, p);
        }
        switch (p.currentTokenId()) {
        case 6:
            if (stringDeserializer != null) {
                return stringDeserializer.deserializeInto(p, ctxt, intoValue);
            }
            return p.getText();
        case 8:
            if (numberDeserializer != null) {
                return numberDeserializer.deserializeInto(p, ctxt, intoValue);
            }
            if (ctxt.isEnabled(ReadFeature.USE_BIG_DECIMAL_FOR_FLOATS)) {
                return p.getDecimalValue();
            }
            return p.getNumberValue();
        case 7:
            if (numberDeserializer != null) {
                return numberDeserializer.deserializeInto(p, ctxt, intoValue);
            }
            if (ctxt.hasAnyOfFeatures(BaseDeserializer.intFeatureMask)) {
                return BaseDeserializer.readIntegerValue(ctxt, p);
            }
            return p.getNumberValue();
        case 12:
            return p.getEmbeddedObject();
        case 1:
        case 2:
        case 5:
            if (mapDeserializer != null) {
                return mapDeserializer.deserializeInto(p, ctxt, intoValue);
            }
            // Merges into an existing map key by key. A key whose current value is non-null is
            // merged recursively, and every other key gets a freshly read value. For example, m =
            // {"a": {"x":1}} with input {"a":{"y":2}} adds y to the inner map, which is returned
            // unchanged, so no put happens.
            if (intoValue instanceof Map) {
                Map<String,Object> m = (Map<String,Object>) intoValue;
                TokenType t = p.currentToken();
                if (t == TokenType.START_OBJECT) {
                    t = p.nextToken();
                }
                // If the object is empty, m is returned untouched.
                if (t != TokenType.END_OBJECT) {
                    String key1 = p.currentName();
                    do {
                        p.nextToken();
                        Object old = m.get(key1);
                        Object newValue;
                        if (old != null) {
                            newValue = deserializeInto(p, ctxt, old);
                        } else {
                            newValue = deserialize(ctxt, p);
                        }
                        if (newValue != old) {
                            m.put(key1, newValue);
                        }
                        // nextFieldName returns null at the end of the object, which ends the
                        // loop.
                        key1 = p.nextFieldName();
                    } while (key1 != null);
                }
                return m;
            }
            return readMap(ctxt, p);
        case 3:
            if (listDeserializer != null) {
                return listDeserializer.deserializeInto(p, ctxt, intoValue);
            }
            // Elements are appended to the existing collection and never merged, and nothing is
            // cleared first. An existing [1] read from [2,3] becomes [1,2,3].
            if (intoValue instanceof Collection) {
                Collection c = (Collection<Object>) intoValue;
                while (p.nextToken() != TokenType.END_ARRAY) {
                    c.add(deserialize(ctxt, p));
                }
                return c;
            }
            if (ctxt.isEnabled(ReadFeature.USE_JAVA_ARRAY_FOR_JSON_ARRAY)) {
                return readArray(ctxt, p);
            }
            return readList(ctxt, p);
        case 9:
            return Boolean.TRUE;
        case 10:
            return Boolean.FALSE;
        case 11:
            return null;

        default:
        }
        // Ids not handled above fall back to deserialize, which reports them.
        return deserialize(ctxt, p);
    }

    @Override
    public final Object deserializeWithType(ObjectReader p, ReadContext ctxt,
            JsonDeserializer typeDeserializer)
    {
        switch (p.currentTokenId()) {
        case 6:
            // String: simple as can be, from Strings if we have them
            if (stringDeserializer != null) {
                return stringDeserializer.deserialize(ctxt, p);
            }
            return p.getText();
        case 8:
            if (numberDeserializer != null) {
                return numberDeserializer.deserialize(ctxt, p);
            }
            if (ctxt.isEnabled(ReadFeature.USE_BIG_DECIMAL_FOR_FLOATS)) {
                return p.getDecimalValue();
            }
            return p.getNumberValue();
        case 7:
            if (numberDeserializer != null) {
                return numberDeserializer.deserialize(ctxt, p);
            }
            if (ctxt.hasAnyOfFeatures(BaseDeserializer.intFeatureMask)) {
                return BaseDeserializer.readIntegerValue(ctxt, p);
            }
            return p.getNumberValue();
        case 12:
            return p.getEmbeddedObject();
        // Ids 1, 3 and 5 go to typeDeserializer.readPrimitive instead of the map and list paths
        // above.
        case 1: // objects and arrays go through the type deserializer
        case 3:
        case 5:
            return typeDeserializer.readPrimitive(ctxt, p);
        case 9:
            return Boolean.TRUE;
        case 10:
            return Boolean.FALSE;
        case 11:
            return null;
        default:
        }
        ctxt.reportUnexpectedToken(Object.class, p);
        throw null;
    }

    @Override
    public final boolean isCacheable() { return true; }

    @Override
    public final Boolean supportsUpdate(SchemaVisitor config) {
        return null;
    }

    /*
    /**********************************************************************
    /* Helper methods, JSON Object/Map support
    /**********************************************************************
     */

    public final Object readMap(ReadContext ctxt, ObjectReader p)
    {
        // First: must dig into START_OBJECT, if necessary, and get that key...
        TokenType t = p.currentToken();
        String key1;
        
        if (t == TokenType.START_OBJECT) {
            // nextFieldName gives the first key, or null when the object is empty.
            key1 = p.nextFieldName();
        } else if (t == TokenType.FIELD_NAME) {
            // When reading starts at a field name, that name is the first key.
            key1 = p.currentName();
        } else { // must be END_OBJECT...
            if (t != TokenType.END_OBJECT) { // just as a sanity check
                ctxt.reportUnexpectedToken(valueClass, p);
                throw null;
            }
            // An object that is already at its end yields an empty map.
            return new LinkedHashMap<String,Object>(2);
        }
        if (key1 == null) { // empty object
            return new LinkedHashMap<String,Object>(2);
        }

        // The parser moves from the key to its value before each nested read.
        p.nextToken();
        Object value1 = deserialize(ctxt, p);
        String key2 = p.nextFieldName();

        // Maps with one or two entries get small capacities of 2 and 4. Larger maps use the
        // default capacity. LinkedHashMap keeps input order, and a repeated key overwrites the
        // value but keeps its first position.
        if (key2 == null) { // single-entry
            LinkedHashMap<String,Object> result = new LinkedHashMap<String,Object>(2);
            result.put(key1, value1);
            return result;
        }

        p.nextToken();
        Object value2 = deserialize(ctxt, p);
        String key = p.nextFieldName();

        if (key == null) { // two entries
            LinkedHashMap<String,Object> result = new LinkedHashMap<String,Object>(4);
            result.put(key1, value1);
            result.put(key2, value2);
            return result;
        }

        LinkedHashMap<String,Object> result = new LinkedHashMap<String,Object>();
        result.put(key1, value1);
        result.put(key2, value2);
        
        do {
            p.nextToken();
            Object newValue = deserialize(ctxt, p);
            result.put(key, newValue);
            key = p.nextFieldName();
        } while (key != null);
        
        return result;
    }
    
    /*
    /**********************************************************************
    /* Helper methods, JSON Array support
    /**********************************************************************
     */    

    public final Object readList(ReadContext ctxt, ObjectReader p)
    {
        // empty, one or two entries are handled directly
        if (p.nextToken() == TokenType.END_ARRAY) {
            // The first nextToken moves from the start of the array to the first element, or
            // straight to the end for [].
            return new ArrayList<>(2);
        }
        Object value1 = deserialize(ctxt, p);
        if (p.nextToken() == TokenType.END_ARRAY) {
            ArrayList<Object> result = new ArrayList<>(2);
            result.add(value1);
            return result;
        }
        Object value2 = deserialize(ctxt, p);
        // And two is common too
        if (p.nextToken() == TokenType.END_ARRAY) {
            ArrayList<Object> result = new ArrayList<>(2);
            result.add(value1);
            result.add(value2);
            return result;
        }
        
        // And then the general case
        ObjectArrayBuffer buffer = ctxt.leaseObjectBuffer();
        Object[] values = buffer.startChunk();
        values[0] = value1;
        values[1] = value2;
        int ix = 2;
        int totalSize = 2;
        
        // At entry the current token is the third element. For [a,b,c,d] the loop reads c and d,
        // leaving totalSize 4 and ix 4, and then sees the end of the array.
        do {
            Object value = deserialize(ctxt, p);
            ++totalSize;
            // When a chunk is full, appendChunk keeps it and returns a new chunk, and ix restarts
            // at 0.
            if (ix >= values.length) {
                values = buffer.appendChunk(values);
                ix = 0;
            }
            values[ix++] = value;
        } while (p.nextToken() != TokenType.END_ARRAY);
        // totalSize counts every element, so the list is created at its final capacity.
        ArrayList<Object> result = new ArrayList<>(totalSize);
        buffer.completeIntoList(values, ix, result);
        return result;
    }

    public final Object[] readArray(ReadContext ctxt, ObjectReader p)
    {
        // Every empty array yields the same shared EMPTY_OBJECTS instance.
        if (p.nextToken() == TokenType.END_ARRAY) { // empty
            return EMPTY_OBJECTS;
        }
        ObjectArrayBuffer buffer = ctxt.leaseObjectBuffer();
        Object[] values = buffer.startChunk();
        int ix = 0;
        do {
            Object value = deserialize(ctxt, p);
            if (ix >= values.length) {
                values = buffer.appendChunk(values);
                ix = 0;
            }
            values[ix++] = value;
        } while (p.nextToken() != TokenType.END_ARRAY);
        // ix is the number of slots used in the last chunk, which completeToArray needs to
        // assemble the result.
        return buffer.completeToArray(ix, values);
    }
}
