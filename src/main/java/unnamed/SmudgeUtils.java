/*
 * Encodes preference values as Base64 text after XOR-ing their UTF-8 bytes with a key, and decodes
 * them again.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * A reversible encoding for values kept in the app's own shared preferences (card holder, number,
 * expiry, zip code), so they are not stored as plain text. It is an obfuscation, not encryption:
 * the UTF-8 bytes are XOR-ed with a fixed key and Base64-encoded. {@code unsmudge} returns "" for
 * "" and for a value it can't decode.
 */
public final class SmudgeUtils
{
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * The key repeats along the data: byte i is XOR-ed with KEY[i % KEY.length], so byte 7 uses
     * KEY[1].
     */
    private static final byte[] KEY = "smudge".getBytes(UTF8);

    private SmudgeUtils()
    {
    }

    public static String smudge(String value)
    {
        if (value == null || value.length() == 0)
        {
            return "";
        }
        // NO_WRAP keeps the text on a single line with no line breaks inside it.
        return Base64.encodeToString(xor(value.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public static String unsmudge(String value)
    {
        if (value == null || value.length() == 0)
        {
            return "";
        }
        try
        {
            // XOR with the same key is its own inverse, so decoding the Base64 and running xor
            // once more gives back the original bytes.
            return new String(xor(Base64.decode(value, Base64.NO_WRAP)), UTF8);
        }
        catch (IllegalArgumentException e)
        {
            // Android's Base64.decode throws IllegalArgumentException for text that is not valid
            // Base64. That becomes "", the same result as for empty input.
            return "";
        }
    }

    private static byte[] xor(byte[] data)
    {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++)
        {
            result[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return result;
    }
}
