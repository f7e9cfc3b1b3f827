/*
 * Annotation kept at runtime, carrying one boolean, true by default.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeSwitch {
    boolean value() default true;
}
