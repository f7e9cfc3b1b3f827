// Stand-in for a part of the bundled media library (androidx.media3): TagPayloadReader, the base of the FLV tag readers.
package unnamed;

public abstract class BaseMapper {
    public final Object output;

    public BaseMapper(Object output) {
        this.output = output;
    }
}
