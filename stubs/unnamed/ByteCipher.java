// Stand-in: encrypts a whole byte array (tink's IndCpaCipher without decrypt), as ChaCha20Base does.
package unnamed;

import java.security.GeneralSecurityException;

public interface ByteCipher {
    byte[] encrypt(byte[] plaintext) throws GeneralSecurityException;
}
