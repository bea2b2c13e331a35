/*
 * Checks a MAC by recomputing a tag over the data with a pseudo-random function and comparing the
 * two in constant time. The constructor rejects tag sizes below 10 bytes. It then runs one
 * computation, so that a function and tag size that cannot work together throw from the
 * constructor rather than from the first verify call.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class AeadTagVerifier implements TagVerifier {
    public final PseudoRandomFunction cipher;
    public final int tagSize;

    public AeadTagVerifier(PseudoRandomFunction cipher, int tagSize) throws InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        this.cipher = cipher;
        this.tagSize = tagSize;
        if (tagSize < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }
        // trial computation on an empty input with the requested tag size
        cipher.compute(new byte[0], tagSize);
    }

    @Override
    public final void verify(byte[] mac, byte[] data) throws GeneralSecurityException {
        byte[] actualTag = cipher.compute(data, tagSize);
        // Any difference between the recomputed tag and the given MAC ends in a
        // GeneralSecurityException; on success verify returns normally.
        if (!ByteArrays.constantTimeEquals(actualTag, mac)) {
            throw new GeneralSecurityException("invalid MAC");
        }
    }
}
