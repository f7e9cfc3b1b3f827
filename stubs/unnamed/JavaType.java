// Stand-in for a part of the bundled JSON data-binding library: the resolved Java type.
package unnamed;

public abstract class JavaType {
    /** The raw class. */
    public final Class rawClass;
    public final int hash;
    /** The value handler. */
    public final Object valueHandler;
    /** The type handler. */
    public final Object typeHandler;
    /** Whether static typing is used. */
    public final boolean asStatic;
    public final JavaType superClass;
    public final JavaType[] superInterfaces;
    public final TypeBindings bindings;

    public JavaType(Class rawClass, TypeBindings bindings, JavaType superClass, JavaType[] superInterfaces, int hash, Object valueHandler, Object typeHandler, boolean asStatic) {
        this.rawClass = rawClass;
        this.bindings = bindings;
        this.superClass = superClass;
        this.superInterfaces = superInterfaces;
        this.hash = rawClass.getName().hashCode() + hash;
        this.valueHandler = valueHandler;
        this.typeHandler = typeHandler;
        this.asStatic = asStatic;
    }

    /** Appends the signature of a class; with the flag the 'L' form is closed by ';'. */
    public static StringBuilder classSignature(Class type, StringBuilder builder, boolean trailingSemicolon) {
        builder.append('L').append(type.getName().replace('.', '/'));
        if (trailingSemicolon) {
            builder.append(';');
        }
        return builder;
    }

    /** Whether a value or type handler is attached. */
    public boolean hasHandlers() {
        return valueHandler != null || typeHandler != null;
    }

    /** The canonical name. */
    public String toCanonical() {
        return buildCanonicalName();
    }

    /** Copies the handlers of other onto this type. */
    public JavaType withHandlersFrom(JavaType other) {
        JavaType type = this;
        if (other.typeHandler != typeHandler) {
            type = type.withTypeHandler(other.typeHandler);
        }
        if (other.valueHandler != valueHandler) {
            type = type.withValueHandler(other.valueHandler);
        }
        return type;
    }

    public abstract String buildCanonicalName();

    public abstract JavaType getContentType();

    public abstract StringBuilder getErasedSignature(StringBuilder builder);

    public abstract StringBuilder getGenericSignature(StringBuilder builder);

    public abstract JavaType getKeyType();

    public abstract boolean isContainerType();

    public abstract JavaType refine(Class rawClass, TypeBindings bindings, JavaType superClass, JavaType[] superInterfaces);


    public abstract JavaType withContentType(JavaType contentType);

    public abstract JavaType withContentTypeHandler(Object handler);

    public abstract JavaType withContentValueHandler(ContentHandler handler);

    public abstract JavaType withStaticTyping();

    public abstract JavaType withTypeHandler(Object handler);

    public abstract JavaType withValueHandler(Object handler);
}
