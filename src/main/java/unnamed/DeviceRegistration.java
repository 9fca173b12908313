/*
 * Value object of four string fields that are compared and hashed together, so registrations with
 * equal values in all four count as the same key in hash-based collections.
 */
package unnamed;

public class DeviceRegistration {

    public String Type;

    public String Platform;

    public String ApplicationId;

    public String DeviceToken;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals a
        // DeviceRegistration.
        if (o == null || getClass() != o.getClass()) return false;

        DeviceRegistration that = (DeviceRegistration) o;

        // Each field is compared null-safely: two nulls match, while a null and a non-null differ.
        if (Type != null ? !Type.equals(that.Type) : that.Type != null) return false;
        if (Platform != null ? !Platform.equals(that.Platform) : that.Platform != null)
            return false;
        if (ApplicationId != null ? !ApplicationId.equals(that.ApplicationId) : that.ApplicationId != null)
            return false;
        return DeviceToken != null ? DeviceToken.equals(that.DeviceToken) : that.DeviceToken == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, in the same order, with null adding 0, so equal
        // objects always get equal hashes.
        int result = Type != null ? Type.hashCode() : 0;
        result = 31 * result + (Platform != null ? Platform.hashCode() : 0);
        result = 31 * result + (ApplicationId != null ? ApplicationId.hashCode() : 0);
        result = 31 * result + (DeviceToken != null ? DeviceToken.hashCode() : 0);
        return result;
    }
}
