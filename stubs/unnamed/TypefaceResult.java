// Stand-in for a part of the bundled androidx core library: FontsContractCompat's TypefaceResult.
package unnamed;

import android.graphics.Typeface;

public class TypefaceResult {
    /** 0 on success, else the failure reason. */
    public int status;
    public Typeface typeface;
}
