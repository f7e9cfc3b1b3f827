package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.charset.CharacterCodingException;

/**
 * Decodes a byte array into a String.
 */
public interface BytesDecoder {
    /**
     * A decoding failure surfaces as one of the two checked exceptions.
     */
    public String decode(final byte[] bytes)
            throws UnsupportedEncodingException, CharacterCodingException;
}
