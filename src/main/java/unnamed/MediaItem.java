/*
 * Holds one media entry's id, configurations and metadata as final references, and gives it value
 * equality over all six fields, while hashCode mixes only five of them. Loading the class runs the
 * static block once, which builds a clipping and a live configuration from fresh builders. equals
 * and hashCode agree, because equal items share every hashed field and so hash alike.
 */
package unnamed;

import java.util.Objects;

public final class MediaItem {
    public final String mediaId;
    public final LocalConfiguration localConfiguration;
    public final LiveConfiguration liveConfiguration;
    public final MediaMetadata mediaMetadata;
    public final ClippingConfiguration clippingConfiguration;
    public final RequestMetadata requestMetadata;

    static {
        ClippingConfigurationBuilder builder = new ClippingConfigurationBuilder();
        new BundleableCreator((byte) 26);
        LiveConfigurationBuilder options = new LiveConfigurationBuilder();
        new ClippingConfiguration(builder);
        new LiveConfiguration(options);
    }

    /**
     * Stores each argument as given with no null checks, so a null field only shows up later, when
     * equals or hashCode dereferences it.
     */
    public MediaItem(String mediaId, ClippingConfiguration clippingConfiguration, LocalConfiguration localConfiguration, LiveConfiguration liveConfiguration, MediaMetadata mediaMetadata, RequestMetadata requestMetadata) {
        this.mediaId = mediaId;
        this.clippingConfiguration = clippingConfiguration;
        this.localConfiguration = localConfiguration;
        this.liveConfiguration = liveConfiguration;
        this.mediaMetadata = mediaMetadata;
        this.requestMetadata = requestMetadata;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result;
        MediaItem other;
        // The same reference skips every field check and falls through to true. Anything that is
        // not a MediaItem, including null, returns false.
        if (this != o) {
            if (!(o instanceof MediaItem)) {
                result = false;
                return result;
            }

            other = (MediaItem) o;
            // mediaId, localConfiguration, mediaMetadata and requestMetadata are compared null-safely, but
            // clippingConfiguration and liveConfiguration are dereferenced. A null one of those two
            // therefore throws NullPointerException.
            if (!Objects.equals(this.mediaId, other.mediaId) || !this.clippingConfiguration.equals(other.clippingConfiguration) || !Objects.equals(this.localConfiguration, other.localConfiguration) || !this.liveConfiguration.equals(other.liveConfiguration) || !Objects.equals(this.mediaMetadata, other.mediaMetadata) || !Objects.equals(this.requestMetadata, other.requestMetadata)) {
                result = false;
                return result;
            }
        }

        result = true;
        return result;
    }

    @Override
    public final int hashCode() {
        // mediaId, liveConfiguration, clippingConfiguration and mediaMetadata are dereferenced here, so
        // only localConfiguration may be null.
        int idHash = this.mediaId.hashCode();
        LocalConfiguration local = this.localConfiguration;
        int localHash;
        if (local != null) {
            localHash = local.hashCode();
        } else {
            localHash = 0;
        }

        int liveHash = this.liveConfiguration.hashCode();
        int clippingHash = this.clippingConfiguration.hashCode();
        int metadataHash = this.mediaMetadata.hashCode();
        // requestMetadata takes no part in the hash but must not be null
        this.requestMetadata.getClass();
        // Each step multiplies by 31 and adds the next hash, wrapping on int overflow. With idHash
        // 1 and the other four hashes 0, the result is 1 times 31 to the fifth, which is 28629151.
        return ((((idHash * 31 + localHash) * 31 + liveHash) * 31 + clippingHash) * 31 + metadataHash) * 31;
    }
}
