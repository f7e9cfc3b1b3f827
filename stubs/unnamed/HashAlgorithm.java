// Stand-in for a part of the bundled zip library (commons-compress): the strong-encryption HashAlgorithm codes.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum HashAlgorithm {
    NONE(0), CRC32(1), MD5(0x8003), SHA1(0x8004), RIPEND160(0x8007), SHA256(0x800C), SHA384(0x800D), SHA512(0x800E);

    public static final Map<Integer, HashAlgorithm> byId = new HashMap<>();

    static {
        for (HashAlgorithm algorithm : values()) {
            byId.put(algorithm.code, algorithm);
        }
    }

    public final int code;

    HashAlgorithm(int code) {
        this.code = code;
    }
}
