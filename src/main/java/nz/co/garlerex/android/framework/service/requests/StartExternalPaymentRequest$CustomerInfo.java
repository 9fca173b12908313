package nz.co.garlerex.android.framework.service.requests;

/**
 * Customer details sent with order completion; all fields are fixed once constructed and stored as
 * given, null included.
 */
public class StartExternalPaymentRequest$CustomerInfo {
    private final String Email;
    private final String Phone;
    private final String Name;
    private final String ZipCode;
    private final String PickupName;
    private final String OptionalMemberId;

    public StartExternalPaymentRequest$CustomerInfo(final String email, final String phone, final String name,
                          final String zipCode, final String pickupName, final String optionalMemberId) {
        this.Email = email;
        this.Phone = phone;
        this.Name = name;
        this.ZipCode = zipCode;
        this.PickupName = pickupName;
        this.OptionalMemberId = optionalMemberId;
    }
}
