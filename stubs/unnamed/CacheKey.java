// Stand-in for a part of a bundled JSON library: the serializer cache's TypeKey (a class or a resolved type, typed or not).
package unnamed;

import java.util.Objects;

public final class CacheKey {
    public final Object type;
    public final boolean typed;

    public CacheKey(ResolvedType type, boolean typed) {
        this.type = type;
        this.typed = typed;
    }

    public CacheKey(Class type, boolean typed) {
        this.type = type;
        this.typed = typed;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheKey && ((CacheKey) o).typed == typed && Objects.equals(((CacheKey) o).type, type);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(type) * 2 + (typed ? 1 : 0);
    }
}
