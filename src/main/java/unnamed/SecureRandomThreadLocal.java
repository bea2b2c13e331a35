package unnamed;

import java.security.SecureRandom;

/**
 * Gives each thread its own SecureRandom, created on that thread's first get.
 */
public final class SecureRandomThreadLocal extends ThreadLocal {
    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        SecureRandom secureRandom = new SecureRandom();
        // Draw once so the generator seeds itself right away.
        secureRandom.nextLong();
        return secureRandom;
    }
}
