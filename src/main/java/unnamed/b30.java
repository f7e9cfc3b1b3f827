package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class b30 {
    public final String a;
    public final y20 b;
    public final x20 c;
    public final h30 d;
    public final v20 e;
    public final z20 f;

    static {
        t20 builder = new t20();
        new w1((byte) 26);
        List emptyList = Collections.EMPTY_LIST;
        tn sharedList = mr.j;
        pd0 sharedValue = pd0.m;
        w20 options = new w20();
        z20 defaultRequest = z20.a;
        new v20(builder);
        new x20(options);
        h30 emptyMetadata = h30.C;
        String tag = wp0.a;
    }

    public b30(String a, v20 e, y20 b, x20 c, h30 d, z20 f) {
        this.a = a;
        this.e = e;
        this.b = b;
        this.c = c;
        this.d = d;
        this.f = f;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result;
        b30 other;
        if (this != o) {
            if (!(o instanceof b30)) {
                result = false;
                return result;
            }

            other = (b30) o;
            // a, b, d and f are compared null-safely, but e and c are dereferenced. A null e or c
            // therefore throws NullPointerException.
            if (!Objects.equals(this.a, other.a) || !this.e.equals(other.e) || !Objects.equals(this.b, other.b) || !this.c.equals(other.c) || !Objects.equals(this.d, other.d) || !Objects.equals(this.f, other.f)) {
                result = false;
                return result;
            }
        }

        result = true;
        return result;
    }

    @Override
    public final int hashCode() {
        // a, c, e and d are dereferenced here, so only b may be null.
        int aHash = this.a.hashCode();
        y20 b = this.b;
        int bHash;
        if (b != null) {
            bHash = b.hashCode();
        } else {
            bHash = 0;
        }

        int cHash = this.c.hashCode();
        int eHash = this.e.hashCode();
        int dHash = this.d.hashCode();
        // f takes no part in the hash but must not be null
        this.f.getClass();
        // This uses the usual 31-multiplier scheme. If every hashed field hashes to 1, the result
        // is 29583455. The trailing *31 makes every result a multiple of 31.
        return ((((aHash * 31 + bHash) * 31 + cHash) * 31 + eHash) * 31 + dHash) * 31;
    }
}
