package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * A parsing error indicating that a box was declared with a size that is less than the minimum size
 * of the box's header.
 */
public final class AtomSizeTooSmall implements ParseError {

  /** The type of the box */
  public final int type;

  /** The size of the box in bytes */
  public final long size;

  /** The minimum size needed by the box header */
  public final byte minHeaderSize;

  /**
   * minHeaderSize is stored as a byte, so only values up to 127 keep their value. For example, 128
   * would read back as -128.
   */
  public AtomSizeTooSmall(int type, int minHeaderSize, long size) {
    this.type = type;
    this.size = size;
    this.minHeaderSize = (byte) minHeaderSize;
  }

  @Override
  public String toString() {
    // The box type is a four-character code packed big-endian into an int.
    byte[] typeBytes = {(byte) (type >> 24), (byte) (type >> 16), (byte) (type >> 8), (byte) type};
    return "AtomSizeTooSmall{" +
            "type=" + new String(typeBytes, StandardCharsets.US_ASCII) +
            ", size=" + size +
            ", minHeaderSize=" + minHeaderSize +
            '}';
  }
}
