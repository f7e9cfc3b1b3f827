// Stand-in for a part of the bundled JSON data-binding library: the scalar tree node.
package unnamed;

public abstract class ScalarNode extends JsonNode {
    public abstract String asText();

    public abstract TokenKind asToken();
}
