package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Mode 0 matches the decrypted preview files a vault session leaves in the cache. */
public final class VaultFileFilter implements FileFilter {
    public final byte mode;

    public VaultFileFilter(byte mode) {
        this.mode = mode;
    }

    @Override
    public final boolean accept(File file) {
        // MainActivity names the decrypted copies "preview-<id>".
        return file.isFile() && file.getName().startsWith("preview-");
    }
}
