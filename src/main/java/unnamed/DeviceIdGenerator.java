/*
 * Derives a 16-character id from the Secure android_id mixed with random bits, so each call
 * returns a different value.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class DeviceIdGenerator
{
  public static String deriveDeviceId(Context context, ContentResolver resolver)
  {
    String id = Settings.Secure.getString(resolver, "android_id");
    UUID uuid = new UUID(id.hashCode(), UUID.randomUUID().getLeastSignificantBits());
    // pad with zeros to at least 16 characters, then cut to 16
    for (id = String.valueOf(uuid.toString().hashCode()); id.length() < 16; id = id + "0");
    return (String)id.subSequence(0, 16);
  }
}
