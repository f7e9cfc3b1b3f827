// Stand-in for a part of the bundled JSON data-binding library: the resolved Java type (obfuscated name).
package unnamed;

public abstract class ko0 {
    /** The raw class. */
    public final Class x;
    public final int y;
    /** The value handler. */
    public final Object z;
    /** The type handler. */
    public final Object A;
    /** Whether static typing is used. */
    public final boolean B;
    public final ko0 C;
    public final ko0[] D;
    public final no0 E;

    public ko0(Class rawClass, no0 bindings, ko0 superClass, ko0[] superInterfaces, int hash, Object valueHandler, Object typeHandler, boolean asStatic) {
        this.x = rawClass;
        this.E = bindings;
        this.C = superClass;
        this.D = superInterfaces;
        this.y = rawClass.getName().hashCode() + hash;
        this.z = valueHandler;
        this.A = typeHandler;
        this.B = asStatic;
    }

    /** Appends the signature of a class; with the flag the 'L' form is closed by ';'. */
    public static StringBuilder J0(Class type, StringBuilder builder, boolean trailingSemicolon) {
        builder.append('L').append(type.getName().replace('.', '/'));
        if (trailingSemicolon) {
            builder.append(';');
        }
        return builder;
    }

    /** Whether a value or type handler is attached. */
    public boolean X0() {
        return z != null || A != null;
    }

    /** The canonical name. */
    public String h1() {
        return K0();
    }

    /** Copies the handlers of other onto this type. */
    public ko0 l1(ko0 other) {
        ko0 type = this;
        if (other.A != A) {
            type = type.n1(other.A);
        }
        if (other.z != z) {
            type = type.o1(other.z);
        }
        return type;
    }

    public abstract String K0();

    public abstract ko0 P0();

    public abstract StringBuilder Q0(StringBuilder builder);

    public abstract StringBuilder R0(StringBuilder builder);

    public abstract ko0 S0();

    public abstract boolean b1();

    public abstract ko0 g1(Class rawClass, no0 bindings, ko0 superClass, ko0[] superInterfaces);


    public abstract ko0 i1(ko0 contentType);

    public abstract ko0 j1(Object handler);

    public abstract ko0 k1(au handler);

    public abstract ko0 m1();

    public abstract ko0 n1(Object handler);

    public abstract ko0 o1(Object handler);
}
