/*
 * Builds the starting 16-word ChaCha20 block for the variant with a 96-bit nonce. The inherited
 * initState fills the block from the base-class state. Word 12 then takes the 32-bit block counter
 * and words 13 to 15 take the three nonce words.
 */
package unnamed;

import java.security.InvalidKeyException;

public final class ChaCha20Ietf extends ChaCha20Base {

  public ChaCha20Ietf(byte[] key, int initialCounter) throws InvalidKeyException {
    super(key, initialCounter);
  }

  @Override
  public final int getNonceSize() {
    return 12;
  }

  @Override
  public final int[] expandBlock(int[] nonce, int blockCounter) {
    int nonceInts = nonce.length;
    // The nonce must be exactly three ints. For example, a two-int nonce is rejected with a
    // message reporting a 64-bit nonce.
    if (nonceInts != 3) {
      throw new IllegalArgumentException(String
          .format("ChaCha20 uses 96-bit nonces, but got a %d-bit nonce", 32 * nonceInts));
    }

    // counter in word 12, nonce in words 13 to 15
    int[] block = new int[16];
    initState(block, state);
    block[12] = blockCounter;

    System.arraycopy(nonce, 0, block, 13, nonceInts);
    return block;
  }
}
