/*
 * Byte-array helpers for XOR over buffers or array ranges, length-checked equality without an
 * early exit, and concatenation. The XOR methods check bounds before writing anything and throw
 * IllegalArgumentException instead.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public final class ByteArrays {


  /**
   * Writes count XORed bytes into dst and advances the positions of all three buffers by count.
   */
  public static final void xorBuffers(ByteBuffer dst, ByteBuffer x, ByteBuffer y, int count) {
    if (count >= 0 && x.remaining() >= count && y.remaining() >= count && dst.remaining() >= count) {
      for (int i = 0; i < count; ++i) {
        dst.put((byte) (x.get() ^ y.get()));
      }
    } else {
      throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
    }
  }



  public static final byte[] xorRange(byte[] x, int xOffset, byte[] y, int yOffset, int len) {
    // Subtracting len from the length keeps this check itself from overflowing; for example, a
    // 10-byte x with len 4 allows an xOffset of up to 6.
    if (x.length - len >= xOffset && y.length - len >= yOffset) {
      byte[] res = new byte[len];
      for (int i = 0; i < len; ++i) {
        res[i] = (byte) (x[i + xOffset] ^ y[i + yOffset]);
      }
      return res;
    } else {
      throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
    }
  }

  public static final byte[] xorSameLength(byte[] x, byte[] y) {
    if (x.length == y.length) {
      return xorRange(x, 0, y, 0, x.length);
    } else {
      throw new IllegalArgumentException("The lengths of x and y should match.");
    }
  }



  public static final boolean constantTimeEquals(byte[] x, byte[] y) {
    if (x != null && y != null && x.length == y.length) {
      // ORs every byte difference, so the loop always covers the full length whatever the contents
      // are.
      int res = 0;
      for (int i = 0; i < x.length; ++i) {
        res |= x[i] ^ y[i];
      }
      return res == 0;
    } else {
      return false;
    }
  }

  public static byte[] concat(byte[]... chunks) throws GeneralSecurityException {
    int size = 0;
    for (byte[] chunk : chunks) {
      int currentSize = chunk.length;
      // Checks before adding, so a total above Integer.MAX_VALUE throws instead of wrapping
      // negative.
      if (size > (Integer.MAX_VALUE - currentSize)) {
        throw new GeneralSecurityException("exceeded size limit");
      }
      size += currentSize;
    }
    byte[] result = new byte[size];
    int pos = 0;
    for (byte[] chunk : chunks) {
      int currentSize = chunk.length;
      System.arraycopy(chunk, 0, result, pos, currentSize);
      pos += currentSize;
    }
    return result;
  }
}
