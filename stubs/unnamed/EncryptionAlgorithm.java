// Stand-in for a part of the bundled zip library (commons-compress): the strong-encryption EncryptionAlgorithm codes.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum EncryptionAlgorithm {
    DES(0x6601), RC2pre52(0x6602), TRIPLEDES168(0x6603), TRIPLEDES192(0x6609), AES128(0x660E),
    AES192(0x660F), AES256(0x6610), RC2(0x6702), RC4(0x6801), UNKNOWN(0xFFFF);

    public static final Map<Integer, EncryptionAlgorithm> byId = new HashMap<>();

    static {
        for (EncryptionAlgorithm algorithm : values()) {
            byId.put(algorithm.code, algorithm);
        }
    }

    public final int code;

    EncryptionAlgorithm(int code) {
        this.code = code;
    }
}
