package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime annotation listing properties and attributes to append.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonAppend {
    /**
     * Properties to append.
     */
    AppendProperty[] props() default { };

    /**
     * Attributes to append.
     */
    AppendAttribute[] attrs() default { };

    /**
     * Whether the appended entries come before the regular ones.
     */
    boolean prepend() default false;
}
