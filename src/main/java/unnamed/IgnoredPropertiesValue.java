/*
 * Immutable, serializable settings for ignored properties: a set of property names plus the
 * ignoreUnknown, allowGetters, allowSetters and merge flags. Two instances are equal when their
 * flags match and their sets are equal. DEFAULT holds an empty set with only merge set to true.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

/**
 * Ignored-property settings: the names to ignore plus the
 * ignoreUnknown, allowGetters, allowSetters and merge flags.
 */
public final class IgnoredPropertiesValue
    implements Serializable
{
    /**
     * Default instance used for "no ignored properties".
     */
    public final static IgnoredPropertiesValue DEFAULT = new IgnoredPropertiesValue(
        Collections.emptySet(), false, false, false, true);

    public final Set<String> ignored;
    
    public final boolean ignoreUnknown;

    public final boolean allowGetters;

    public final boolean allowSetters;

    public final boolean merge;

    public IgnoredPropertiesValue(Set<String> ignored, boolean ignoreUnknown,
            boolean allowGetters, boolean allowSetters, boolean merge)
    {
        // A null set is replaced by an empty set, so equals, hashCode and toString never see null.
        if (ignored == null) {
            ignored = Collections.emptySet();
        }
        this.ignored = ignored;
        this.ignoreUnknown = ignoreUnknown;
        this.allowGetters = allowGetters;
        this.allowSetters = allowSetters;
        this.merge = merge;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null) return false;
        if (o.getClass() != IgnoredPropertiesValue.class) return false;
        IgnoredPropertiesValue other = (IgnoredPropertiesValue) o;
        // Set equality decides the names, so the order in which names were added does not matter.
        return (this.ignoreUnknown == other.ignoreUnknown)
            && (this.merge == other.merge)
            && (this.allowGetters == other.allowGetters)
            && (this.allowSetters == other.allowSetters)
            && (this.ignored.equals(other.ignored))
        ;
    }

    @Override
    public int hashCode() {
        // The hash uses only the size of the set plus a fixed offset for each flag. For DEFAULT
        // this is 0 - 3 - 7 - 11 + 11 = -10. Equal values still give equal hashes, because equal
        // sets have equal sizes.
        return ignored.size()
                +(ignoreUnknown ? 1 : -3)
                +(allowGetters ? 3 : -7)
                +(allowSetters ? 7 : -11)
                +(merge ? 11 : -13);
    }

    @Override
    public String toString() {
        // The printed label names JsonIgnoreProperties.Value rather than this class.
        return String.format("JsonIgnoreProperties.Value(ignored=%s,ignoreUnknown=%s,allowGetters=%s,allowSetters=%s,merge=%s)",
                ignored, ignoreUnknown, allowGetters, allowSetters, merge);
    }
}
