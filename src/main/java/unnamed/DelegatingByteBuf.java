/*
 * Abstract wrapper around another BytesReader. Each reader method hands its call to the delegate
 * unchanged, so a subclass overrides only what it alters. slice returns the delegate's own slice,
 * not a wrapped one.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

/* Forwards all reads to the wrapped buffer. */
public abstract class DelegatingByteBuf implements BytesReader {

  public final BytesReader delegate;

  public DelegatingByteBuf(BytesReader buf) {
    // A null buffer throws NullPointerException with the message "buf" at construction time.
    Preconditions.checkNotNull(buf, "buf");
    delegate = buf;
  }

  @Override
  public void readFully(byte[] dest, int index, int length) {
    delegate.readFully(dest, index, length);
  }

  @Override
  public int remaining() {
    return delegate.remaining();
  }

  @Override
  public BytesReader slice(int length) {
    return delegate.slice(length);
  }

  @Override
  public int readUnsignedByte() {
    return delegate.readUnsignedByte();
  }

  /**
   * Prints the subclass's simple name with the wrapped reader.
   */
  @Override
  public String toString() {
    MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
    helper.add("delegate", delegate);
    return helper.toString();
  }
}
