/*
 * Holds up to ten int values by index, with a presence mask and two per-index flag masks that use
 * one bit per index.
 */
package unnamed;

public final class IndexedFlags {
  public int mask;
  public int lowFlags;
  public int highFlags;
  public final int[] values = new int[10];

  /**
   * Indexes of 10 or more are ignored. set(3, 2, v) sets bit 8 in mask and highFlags, clears it in
   * lowFlags, and stores v.
   */
  public final IndexedFlags set(int index, int flags, int value) {
    if (index >= values.length) {
      return this;
    } else {
      int bit = 1 << index;
      mask |= bit;

      if ((flags & 1) != 0) {
        lowFlags |= bit;
      } else {
        lowFlags &= ~bit;
      }

      if ((flags & 2) != 0) {
        highFlags |= bit;
      } else {
        highFlags &= ~bit;
      }

      values[index] = value;
      return this;
    }
  }

  public final int size() {
    return Integer.bitCount(mask);
  }

  public final boolean contains(int index) {
    return ((1 << index) & mask) != 0;
  }

  public final int valueOrDefault(int defaultValue) {
    // 0x20 is bit 5, the presence bit for values[5].
    return (mask & 0x20) != 0 ? values[5] : defaultValue;
  }

  public final int get(int index) {
    return values[index];
  }

  public final int getSecondValue() {
    if ((mask & 0x2) != 0) {
      return values[1];
    } else {
      return -1;
    }
  }
}
