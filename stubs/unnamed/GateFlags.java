// Stand-in for a part of the bundled media library (androidx.media3): the extractor flags of a DefaultExtractorsFactory.
package unnamed;

public class GateFlags {
    public boolean primaryEnabled;
    public boolean secondaryEnabled;
}
