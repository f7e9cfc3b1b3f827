package unnamed;

public final class MapType extends ko0
{
	public final ko0 keyType;
	public final ko0 valueType;

	public MapType(Class rawClass, no0 bindings, ko0 superClass, ko0[] superInterfaces, ko0 keyType, ko0 valueType, Object valueHandler, Object typeHandler, boolean asStatic)
	{
		// Key and value are both dereferenced here, so neither may be null.
		super(rawClass, bindings, superClass, superInterfaces, keyType.y ^ valueType.y, valueHandler, typeHandler, asStatic);
		this.keyType = keyType;
		this.valueType = valueType;
	}
	@Override
	public final String K0()
	{
		StringBuilder builder = new StringBuilder(this.x.getName());
		ko0 key = this.keyType;

		if (key != null)
		{
			builder.append('<');
			builder.append(key.h1());
			builder.append(',');
			builder.append(this.valueType.h1());
			builder.append('>');
		}

		return builder.toString();
	}
	@Override
	public final ko0 P0()
	{
		return this.valueType;
	}
	@Override
	public final StringBuilder Q0(StringBuilder builder)
	{
		// Writes only the raw class, without type parameters.
		ko0.J0(this.x, builder, true);
		return builder;
	}
	@Override
	public final StringBuilder R0(StringBuilder builder)
	{
		ko0.J0(this.x, builder, false);
		builder.append('<');
		// Writes the key signature followed by the value signature inside the angle brackets.
		this.keyType.R0(builder);
		this.valueType.R0(builder);
		builder.append(">;");
		return builder;
	}
	@Override
	public final ko0 S0()
	{
		return this.keyType;
	}
	@Override
	public final boolean X0()
	{
		return super.X0() || this.valueType.X0() || this.keyType.X0();
	}
	@Override
	public final boolean b1()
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
		// Requires the exact class, so a subclass instance is never equal to a MapType.
		if (other.getClass() != MapType.class)
			return false;

		MapType that = (MapType)other;
		return this.x == that.x && this.keyType.equals(that.keyType) && this.valueType.equals(that.valueType);
	}

	@Override
	public final ko0 g1(Class rawClass, no0 bindings, ko0 superClass, ko0[] superInterfaces)
	{
		return new MapType(rawClass, bindings, superClass, superInterfaces, this.keyType, this.valueType, this.z, this.A, this.B);
	}
	@Override
	public final ko0 i1(ko0 newValueType)
	{
		// Returns this when the value type is the same object, which avoids an allocation.
		if (this.valueType == newValueType)
			return this;

		return new MapType(this.x, this.E, this.C, this.D, this.keyType, newValueType, this.z, this.A, this.B);
	}
	@Override
	public final ko0 j1(Object handler)
	{
		ko0 newValueType = this.valueType.n1(handler);
		return new MapType(this.x, this.E, this.C, this.D, this.keyType, newValueType, this.z, this.A, this.B);
	}
	@Override
	public final ko0 k1(au handler)
	{
		ko0 newValueType = this.valueType.o1(handler);
		return new MapType(this.x, this.E, this.C, this.D, this.keyType, newValueType, this.z, this.A, this.B);
	}
	@Override
	public final ko0 l1(ko0 other)
	{
		// Merges the base type first. The key is refined only if the result is still a MapType.
		// The value is refined through i1, so it applies to any merged type.
		ko0 merged = super.l1(other);
		ko0 otherType = other.S0();

		if (merged instanceof MapType && otherType != null)
		{
			ko0 current = this.keyType;
			ko0 refined = current.l1(otherType);

			if (refined != current)
				merged = ((MapType)merged).p1(refined);
		}

		otherType = other.P0();

		if (otherType != null)
		{
			ko0 current = this.valueType;
			ko0 refined = current.l1(otherType);

			if (refined != current)
				return merged.i1(refined);
		}

		return merged;
	}
	@Override
	public final ko0 m1()
	{
		// Once B is set this is a no-op. Otherwise key and value are converted with m1 and the
		// copy is built with the flag set.
		if (this.B)
			return this;

		ko0 staticKeyType = this.keyType.m1();
		ko0 staticValueType = this.valueType.m1();

		return new MapType(this.x, this.E, this.C, this.D, staticKeyType, staticValueType, this.z, this.A, true);
	}
	@Override
	public final ko0 n1(Object handler)
	{
		// Replaces only the handler slot on the map itself and leaves the value type untouched. j1
		// and k1 instead push the handler into the value type.
		return new MapType(this.x, this.E, this.C, this.D, this.keyType, valueType, this.z, handler, this.B);
	}
	@Override
	public final ko0 o1(Object handler)
	{
		return new MapType(this.x, this.E, this.C, this.D, this.keyType, valueType, handler, this.A, this.B);
	}
	public final MapType p1(ko0 newKeyType)
	{
		if (newKeyType == keyType)
			return this;

		return new MapType(this.x, this.E, this.C, this.D, newKeyType, valueType, this.z, this.A, this.B);
	}
	@Override
	public final String toString()
	{
		return "[map type; class " + this.x.getName() + ", " + this.keyType + " -> " + this.valueType + "]";
	}
}
