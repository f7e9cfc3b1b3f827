// Stand-in for a part of the bundled JSON data-binding library: a content type handler.
package unnamed;

public class ContentHandler {
}
