package unnamed;

import java.security.InvalidKeyException;

public final class BlockKeyFactory extends AbstractBlockKeyFactory {
    public BlockKeyFactory(byte[] key) throws InvalidKeyException {
        super(key);
    }

    @Override
    public final ChaCha20Base createCipher(byte[] key, int i) throws InvalidKeyException {
        return new ChaCha20Ietf(key, i);
    }
}
