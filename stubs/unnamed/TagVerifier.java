// Stand-in: checks a message authentication tag against its data (tink's Mac.verifyMac).
package unnamed;

import java.security.GeneralSecurityException;

public interface TagVerifier {
    void verify(byte[] mac, byte[] data) throws GeneralSecurityException;
}
