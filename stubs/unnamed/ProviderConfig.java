// Stand-in for a part of the bundled androidx emoji2 library: the font request of the emoji font provider.
package unnamed;

public class ProviderConfig {
    public String authority;
}
