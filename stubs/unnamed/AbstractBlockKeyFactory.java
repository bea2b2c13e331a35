// Stand-in for tink's package-private ChaCha20Poly1305Base: keeps a key and makes ChaCha20 ciphers for it.
package unnamed;

import java.security.InvalidKeyException;

public abstract class AbstractBlockKeyFactory {
    public final byte[] key;

    /**
     * Any key length passes here, while tink requires 32 bytes.
     */
    public AbstractBlockKeyFactory(byte[] key) throws InvalidKeyException {
        this.key = key.clone();
    }

    public abstract ChaCha20Base createCipher(byte[] key, int initialCounter) throws InvalidKeyException;
}
