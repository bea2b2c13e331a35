/*
 * Holds parallel arrays of slot values and their SlotType sources, plus a tag, and compares two
 * states slot by slot. The tag never takes part in a comparison.
 */
package unnamed;

import java.util.Objects;

public final class SlotState {

  public final int size;

  public final SlotValue[] values;
  public final SlotType[] sources;

  public final Object tag;

  public SlotState(
      SlotValue[] values, SlotType[] sources, Object tag) {
    this.values = values;
    // Only sources is cloned; values keeps the caller's array.
    this.sources = sources.clone();
    this.tag = tag;
    this.size = values.length;
  }

  public boolean hasValue(int i) {
    return values[i] != null;
  }

  public boolean sameAs(SlotState that) {
    if (that == null
        || this.sources.length != that.sources.length) {
      return false;
    }
    for (int i = 0; i < sources.length; i++) {
      if (!this.sameAt(that, i)) {
        return false;
      }
    }
    return true;
  }

  public boolean sameAt(SlotState that, int i) {
    if (that == null) {
      return false;
    }
    // Objects.equals treats two nulls as equal.
    return Objects.equals(values[i], that.values[i])
        && Objects.equals(sources[i], that.sources[i]);
  }
}
