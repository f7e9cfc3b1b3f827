/*
 * Runtime-visible annotation holding a list of classes, empty by default.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ProvidedTypes {
    Class[] value() default {

    };
}
