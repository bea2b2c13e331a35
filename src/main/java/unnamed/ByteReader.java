/*
 * Declares one method that reads into a slice of a byte array and can throw end-of-stream,
 * interruption or several source-specific errors.
 */
package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;

public interface ByteReader
{
   int read(byte[] buffer, int offset, int length) throws EOFException, InterruptedIOException, BlockSource.ReadException, PipeSource.ReadException, ChannelSource.ReadException, i51.a, StoreSource.ReadException, LocalSource.ReadException;
}
