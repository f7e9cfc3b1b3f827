// Stand-in for a part of the bundled androidx emoji2 library: DefaultGlyphChecker (its paint and per-thread builder).
package unnamed;

import android.text.TextPaint;

public class GlyphCache {
    public static final ThreadLocal BUILDER = new ThreadLocal();
    public final TextPaint paint = new TextPaint();
}
