// Stand-in for a part of the bundled media library (androidx.media3): C.COMMON_PSSH_UUID.
package unnamed;

import java.util.UUID;

public final class Uuids {
    public static final UUID COMMON = new UUID(0x1077EFECC0B24D02L, 0xACE33C1E52E2FB4BL);
}
