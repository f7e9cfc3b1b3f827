/*
 * Exposes one identified block of zip header data in local and central forms, each with a length,
 * bytes and a parser that may throw ZipException.
 */
package unnamed;

import java.util.zip.ZipException;

public interface ZipBuffer {
    ByteReader getHeaderId();

    ByteReader getLocalLength();

    byte[] getLocalData();

    ByteReader getCentralLength();

    void parseLocalData(byte[] data, int off, int len) throws ZipException;

    void parseCentralData(byte[] data, int off, int len) throws ZipException;

    byte[] getCentralData();
}
