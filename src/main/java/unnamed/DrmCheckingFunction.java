/*
 * Serves both as a filter over SessionEntry values and as a sink that passes timed buffers to
 * TextTranslator with the owner's sink.
 */
package unnamed;

public final class DrmCheckingFunction implements Filter, BufferSink {

    public final DrmHost owner;

    public DrmCheckingFunction(DrmHost drmHost) {
        this.owner = drmHost;
    }
    @Override
    public final void consume(long presentationTimeUs, ParsableByteArray buffer) {
        TextTranslator.translate(presentationTimeUs, buffer, this.owner.sink);
    }


    @Override
    public final Object apply(Object obj) {
        SessionEntry sessionEntry = (SessionEntry) obj;

        if (sessionEntry != null) {


            // Null input gives null. With flag bit 2048 clear, every entry passes. With it set,
            // entries whose key Validator.isValid accepts become null, and only the others pass.
            int flags = this.owner.flags;
            if ((flags & 2048) == 0) {
                return sessionEntry;
            }
            if (!Validator.isValid(sessionEntry.key)) {
                return sessionEntry;
            }
            return null;

        }
        return null;

    }
}
