// Stand-in for a part of the bundled androidx core library: the WindowInsetsCompat builder used before API 30.
package unnamed;

public class ApiLegacyInsets {
    public WindowInsetsCompat build() {
        return new WindowInsetsCompat();
    }
}
