package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;
import okio.Source;

/**
 * A sink that keeps a buffer internally.
 */
public interface BufferedSink extends Sink {
  /** Returns this sink's internal buffer. */
  Buffer buffer();

  /**
   * Writes return a BufferedSink so calls can be chained.
   */
  BufferedSink write(byte[] source);

  /**
   * Appends the bytes of {@code source} to this sink. Returns the number of bytes read.
   */
  long writeAll(Source source) throws IOException;

  BufferedSink write(byte[] source, int offset, int byteCount);

  BufferedSink writeUtf8(String string);

  /**
   * This override declares no checked IOException, so callers of flush on a BufferedSink need not
   * catch it.
   */
  @Override void flush();

  BufferedSink writeByte(int b);
  BufferedSink writeShort(int s);
  BufferedSink writeInt(int i);

  BufferedSink writeLong(long v);
  BufferedSink writeDecimalLong(long v);
  BufferedSink writeHexadecimalUnsignedLong(long v);

  BufferedSink write(ByteString byteString);
  BufferedSink emitCompleteSegments();
  BufferedSink emit();
}
