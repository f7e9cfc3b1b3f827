/*
 * Fills a shared static set, once at class initialization, with the Class.getName names of
 * eighteen classes; lookups must use that same binary-name form.
 */
package unnamed;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Currency;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public abstract class ImmutableTypes {
    public static final HashSet safeClassNames = new HashSet<>();

    static {
        Class[] basicTypes = {UUID.class, AtomicBoolean.class, StackTraceElement.class, ByteBuffer.class, Void.class};
        // i starts at 0 and the first loop leaves it untouched, so the second loop still begins at
        // index 0 and adds all 13 builtins.
        int i = 0;
        // The bounds 5 and 13 match the array lengths exactly, so adding or removing a class from
        // either array also requires changing its bound.
        for (int j = 0; j < 5; j++) {
            safeClassNames.add(basicTypes[j].getName());
        }
        // read only to trigger TypeConstants' class initialization
        int ignored = TypeConstants.value;
        Class[] builtins = {File.class, URL.class, URI.class, Class.class, ResolvedType.class, Currency.class, Pattern.class,
                Locale.class, Charset.class, TimeZone.class, InetAddress.class, InetSocketAddress.class,
                StringBuilder.class};
        for (; i < 13; i++) {
            safeClassNames.add(builtins[i].getName());
        }
    }
}
