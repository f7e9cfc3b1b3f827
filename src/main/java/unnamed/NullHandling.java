package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Null-handling settings for an annotated element and for its contents.
 */
@Retention (RetentionPolicy.RUNTIME)
public
@interface NullHandling {

    NullPolicy nulls () default NullPolicy.DEFAULT;

    NullPolicy contentNulls () default NullPolicy.DEFAULT;

    String value () default "";

}
