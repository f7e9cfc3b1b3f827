/*
 * Annotation readable at run time, holding a string array (default empty) and an alphabetic flag
 * (default false).
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StringListOption {
    String[] value() default {};
    boolean alphabetic() default false;
}
