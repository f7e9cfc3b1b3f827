/*
 * Describes a map type by its raw class, a key type and a value type, on top of the JavaType base.
 * The base is given a hash made by XOR of the key and value hashes. Each with* method returns a
 * new MapType that copies the other settings unchanged, so instances are never modified after
 * construction. Handler merging first builds on the base, then refines the key, and then the value
 * through withContentType.
 */
package unnamed;

public final class MapType extends JavaType
{
	/**
	 * The key type is reported by getKeyType and is the only element type changed by withKeyType.
	 */
	public final JavaType keyType;
	/**
	 * The value type is what the container exposes as its content type, and all content-handler
	 * methods act on it.
	 */
	public final JavaType valueType;

	public MapType(Class rawClass, TypeBindings bindings, JavaType superClass, JavaType[] superInterfaces, JavaType keyType, JavaType valueType, Object valueHandler, Object typeHandler, boolean asStatic)
	{
		// Both element types must be non-null here because their hash is read. The XOR is
		// symmetric, so key hash 5 with value hash 3 gives 6, and so do the two swapped.
		super(rawClass, bindings, superClass, superInterfaces, keyType.hash ^ valueType.hash, valueHandler, typeHandler, asStatic);
		this.keyType = keyType;
		this.valueType = valueType;
	}
	@Override
	public final String buildCanonicalName()
	{
		StringBuilder builder = new StringBuilder(this.rawClass.getName());
		JavaType key = this.keyType;

		// With key and value canonicals A and B this yields the raw class name followed by <A,B>.
		// Without a key, only the raw class name is returned.
		if (key != null)
		{
			builder.append('<');
			builder.append(key.toCanonical());
			builder.append(',');
			builder.append(this.valueType.toCanonical());
			builder.append('>');
		}

		return builder.toString();
	}
	@Override
	public final JavaType getContentType()
	{
		return this.valueType;
	}
	@Override
	public final StringBuilder getErasedSignature(StringBuilder builder)
	{
		// The erased form appends no type arguments, while the generic form below appends the key
		// signature and then the value signature between '<' and ">;".
		JavaType.classSignature(this.rawClass, builder, true);
		return builder;
	}
	@Override
	public final StringBuilder getGenericSignature(StringBuilder builder)
	{
		JavaType.classSignature(this.rawClass, builder, false);
		builder.append('<');
		this.keyType.getGenericSignature(builder);
		this.valueType.getGenericSignature(builder);
		builder.append(">;");
		return builder;
	}
	@Override
	public final JavaType getKeyType()
	{
		return this.keyType;
	}
	@Override
	public final boolean hasHandlers()
	{
		// Evaluation stops at the first true, checking the map itself, then the value, then the
		// key.
		return super.hasHandlers() || this.valueType.hasHandlers() || this.keyType.hasHandlers();
	}
	@Override
	public final boolean isContainerType()
	{
		return true;
	}
	@Override
	public final boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (other == null)
			return false;
		if (other.getClass() != MapType.class)
			return false;

		MapType that = (MapType)other;
		// Raw classes are compared by identity. Handlers, bindings and the static flag are not
		// part of equality.
		return this.rawClass == that.rawClass && this.keyType.equals(that.keyType) && this.valueType.equals(that.valueType);
	}

	@Override
	public final JavaType refine(Class rawClass, TypeBindings bindings, JavaType superClass, JavaType[] superInterfaces)
	{
		// Keeps the element types, both handlers and the static flag, and swaps in the new raw
		// class and hierarchy.
		return new MapType(rawClass, bindings, superClass, superInterfaces, this.keyType, this.valueType, this.valueHandler, this.typeHandler, this.asStatic);
	}
	@Override
	public final JavaType withContentType(JavaType newValueType)
	{
		// The check is by identity, so an equal but distinct value type still produces a copy.
		if (this.valueType == newValueType)
			return this;

		return new MapType(this.rawClass, this.bindings, this.superClass, this.superInterfaces, this.keyType, newValueType, this.valueHandler, this.typeHandler, this.asStatic);
	}
	@Override
	public final JavaType withContentTypeHandler(Object handler)
	{
		JavaType newValueType = this.valueType.withTypeHandler(handler);
		return new MapType(this.rawClass, this.bindings, this.superClass, this.superInterfaces, this.keyType, newValueType, this.valueHandler, this.typeHandler, this.asStatic);
	}
	@Override
	public final JavaType withContentValueHandler(ContentHandler handler)
	{
		JavaType newValueType = this.valueType.withValueHandler(handler);
		return new MapType(this.rawClass, this.bindings, this.superClass, this.superInterfaces, this.keyType, newValueType, this.valueHandler, this.typeHandler, this.asStatic);
	}
	@Override
	public final JavaType withHandlersFrom(JavaType other)
	{
		// Merges the base type first. The key is refined only if the result is still a MapType.
		// The value is refined through withContentType, so it applies to any merged type.
		JavaType merged = super.withHandlersFrom(other);
		JavaType otherType = other.getKeyType();

		if (merged instanceof MapType && otherType != null)
		{
			JavaType current = this.keyType;
			JavaType refined = current.withHandlersFrom(otherType);

			// A refinement that returns the same instance means nothing changed, so no copy is
			// made.
			if (refined != current)
				merged = ((MapType)merged).withKeyType(refined);
		}

		otherType = other.getContentType();

		if (otherType != null)
		{
			JavaType current = this.valueType;
			JavaType refined = current.withHandlersFrom(otherType);

			// withContentType is applied to merged, which may already carry a refined key, so both
			// refinements survive.
			if (refined != current)
				return merged.withContentType(refined);
		}

		return merged;
	}
	@Override
	public final JavaType withStaticTyping()
	{
		// Once asStatic is set this is a no-op. Otherwise key and value are converted with withStaticTyping and the
		// copy is built with the flag set.
		if (this.asStatic)
			return this;

		JavaType staticKeyType = this.keyType.withStaticTyping();
		JavaType staticValueType = this.valueType.withStaticTyping();

		return new MapType(this.rawClass, this.bindings, this.superClass, this.superInterfaces, staticKeyType, staticValueType, this.valueHandler, this.typeHandler, true);
	}
	@Override
	public final JavaType withTypeHandler(Object handler)
	{
		// Replaces only the handler slot on the map itself and leaves the value type untouched. withContentTypeHandler
		// and withContentValueHandler instead push the handler into the value type.
		return new MapType(this.rawClass, this.bindings, this.superClass, this.superInterfaces, this.keyType, valueType, this.valueHandler, handler, this.asStatic);
	}
	@Override
	public final JavaType withValueHandler(Object handler)
	{
		// Sets only the map's own value handler and keeps its type handler.
		return new MapType(this.rawClass, this.bindings, this.superClass, this.superInterfaces, this.keyType, valueType, handler, this.typeHandler, this.asStatic);
	}
	public final MapType withKeyType(JavaType newKeyType)
	{
		if (newKeyType == keyType)
			return this;

		return new MapType(this.rawClass, this.bindings, this.superClass, this.superInterfaces, newKeyType, valueType, this.valueHandler, this.typeHandler, this.asStatic);
	}
	@Override
	public final String toString()
	{
		// Prints the raw class name followed by the key and value through their toString, for
		// example "[map type; class X, K -> V]".
		return "[map type; class " + this.rawClass.getName() + ", " + this.keyType + " -> " + this.valueType + "]";
	}
}
