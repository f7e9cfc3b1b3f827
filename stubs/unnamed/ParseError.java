// Stand-in for a part of the bundled media library (androidx.media3): the MP4 parser's error marker interface.
package unnamed;

public interface ParseError {
}
