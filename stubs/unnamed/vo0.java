// Stand-in for a part of the bundled JSON data-binding library: the type serializer handed to serializers (obfuscated name).
package unnamed;

public class vo0 {
}
