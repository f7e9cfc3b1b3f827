/*
 * Runtime-retained annotation whose value names a reference, defaulting to defaultReference.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonManagedReference {

    String value() default "defaultReference";
}
