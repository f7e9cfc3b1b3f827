// Stand-in for a part of the bundled JSON data-binding library: a content type handler (obfuscated name).
package unnamed;

public class au {
}
