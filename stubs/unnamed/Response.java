// Stand-in for a part of the bundled media framework: the media period id of a load event.
package unnamed;

public class Response {
}
