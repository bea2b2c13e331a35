/*
 * Gives the superclass its cipher: createCipher builds a ChaCha20Ietf cipher from the key and a
 * starting block counter.
 */
package unnamed;

import java.security.InvalidKeyException;

public final class BlockKeyFactory extends AbstractBlockKeyFactory {
    public BlockKeyFactory(byte[] key) throws InvalidKeyException {
        super(key);
    }

    @Override
    public final ChaCha20Base createCipher(byte[] key, int initialCounter) throws InvalidKeyException {
        return new ChaCha20Ietf(key, initialCounter);
    }
}
