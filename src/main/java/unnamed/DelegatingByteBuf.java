package unnamed;

/* Forwards all reads to the wrapped buffer. */
public abstract class DelegatingByteBuf implements e25 {

  /**
   * Each method passes its arguments unchanged to this buffer and returns its result.
   */
  public final e25 delegate;

  public DelegatingByteBuf(e25 buf) {
    fj3.a(buf, "buf");
    delegate = buf;
  }

  @Override
  public void a(byte[] dest, int index, int length) {
    delegate.a(dest, index, length);
  }

  @Override
  public int b() {
    return delegate.b();
  }

  @Override
  public e25 c(int length) {
    return delegate.c(length);
  }

  @Override
  public int readUnsignedByte() {
    return delegate.readUnsignedByte();
  }

  @Override
  public String toString() {
    bj3.b helper = bj3.a(this);
    helper.a("delegate", delegate);
    return helper.toString();
  }
}
