// Stand-in for a part of the bundled media library (androidx.media3): the placeholder timeline's period uid.
package unnamed;

public final class a20 {
    public static final Object e = new Object();
}
