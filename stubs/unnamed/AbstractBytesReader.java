// Stand-in: the base of BytesReader implementations (gRPC's AbstractReadableBuffer); nothing of it is called.
package unnamed;

public abstract class AbstractBytesReader implements BytesReader {
}
