// Stand-in for a part of the bundled media library (androidx.media3): the no-op input/output listener a shader program starts with.
package unnamed;

public final class PacketQueue implements FrameQueue, OutputStage {
    public final byte kind;
    public final boolean flag;

    public PacketQueue(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
