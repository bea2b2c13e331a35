/*
 * Gives each thread its own Mac, built on that thread's first get() from the HmacPrf's algorithm
 * and key, since a Mac holds per-use state. A setup failure surfaces as IllegalStateException.
 */
package unnamed;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.subtle.EngineFactory;
import javax.crypto.Mac;

public final class MacThreadLocal extends ThreadLocal<Mac> {

  public final HmacPrf keyProvider;

  public MacThreadLocal(HmacPrf keyProvider) {
    this.keyProvider = keyProvider;
  }

  @Override
  public final Mac initialValue() {
    try {
      Mac macInstance = EngineFactory.MAC.getInstance(HmacPrf.algorithmOf(keyProvider));
      macInstance.init(HmacPrf.keyOf(keyProvider));
      return macInstance;
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
