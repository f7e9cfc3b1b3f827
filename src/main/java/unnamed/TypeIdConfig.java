/*
 * Runtime-retained type-id annotation; use has no default and must be given, and defaultImpl falls
 * back to this annotation's own class.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeIdConfig {
   Class defaultImpl() default TypeIdConfig.class;

   IncludeMode include() default IncludeMode.PROPERTY;

   String property() default "";

   IdResolver use();

   boolean visible() default false;
}
