package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Source;

/**
 * A source that keeps a buffer internally.
 */
public interface BufferedSource extends Source {
  /** Returns this source's internal buffer. */
  Buffer buffer();

  boolean exhausted() throws IOException;

  /**
   * require returns nothing, so a shortfall can only be signalled by throwing. request reports the
   * same condition as false instead.
   */
  void require(long byteCount) throws IOException;
  boolean request(long byteCount) throws IOException;

  byte readByte() throws IOException;
  short readShort() throws IOException;
  int readInt() throws IOException;
  long readLong() throws IOException;

  short readShortLe() throws IOException;
  int readIntLe() throws IOException;
  long readLongLe() throws IOException;

  long readDecimalLong() throws IOException;
  /**
   * Declared without IOException, unlike the other reads, so callers need not catch it.
   */
  String readUtf8();
  String readString(Charset charset) throws IOException;
  ByteString readByteString(long byteCount) throws IOException;
  int read(byte[] sink, int offset, int byteCount) throws IOException;
  void readFully(byte[] sink) throws IOException;
  /**
   * Positions and counts are long, so offsets beyond the int range can be expressed.
   */
  long indexOf(byte b) throws IOException;
  byte[] readByteArray(long byteCount) throws IOException;
  byte[] readByteArray() throws IOException;

  boolean rangeEquals(long offset, ByteString bytes) throws IOException;

  void readFully(Buffer sink, long byteCount) throws IOException;

  void skip(long byteCount) throws IOException;

  /**
   * Returns an input stream that reads from this source.
   */
  InputStream inputStream();
}
