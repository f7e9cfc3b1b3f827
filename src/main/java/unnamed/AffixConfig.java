/*
 * Annotation readable at run time that holds an enabled switch, default true, and prefix and
 * suffix strings.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AffixConfig {
    boolean enabled() default true;
    String prefix() default "";
    String suffix() default "";
}
