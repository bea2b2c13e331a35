/*
 * Creates a Signature for an algorithm name, from the given provider or, if it is null, from any
 * installed provider that supports it.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;

public final class SignatureFactoryImpl implements SignatureFactory {

  @Override
  public final Object createSignature(String alg, Provider provider)
      throws NoSuchAlgorithmException {
    return provider == null
        ? Signature.getInstance(alg) : Signature.getInstance(alg, provider);
  }
}
