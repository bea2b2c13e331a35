// Stand-in: makes a java.security.Signature for an algorithm, from a preferred provider when one is given.
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public interface SignatureFactory {
    Object createSignature(String alg, Provider provider) throws NoSuchAlgorithmException;
}
