// Stand-in for a part of the bundled androidx emoji2 library: FontRequestEmojiCompatConfig (its metadata loader).
package unnamed;

public class ProviderLookup {
    public ProviderHolder holder;
}
