/*
 * Holds one customer's first name, last name, email and phone as public, mutable fields that
 * either constructor can fill. Equality and hashing both read the same four fields and treat null
 * as a value of its own, so two customers with nulls in the same places compare equal and hash
 * alike.
 */
package nz.co.garlerex.android.movie.abc.models;

public class Customer {

    public String firstName;
    public String lastName;
    public String email;
    public String phone;

    /**
     * Leaves every field null; equals and hashCode both accept that.
     */
    public Customer() {}

    public Customer(String first, String last, String emailAddress, String phoneNumber) {
        firstName = first;
        lastName = last;
        email = emailAddress;
        phone = phoneNumber;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the fields in the order email, first name, last name, phone with multiplier 31, a
        // null field adding 0; with all four null the result is 31^4 = 923521.
        result = prime * result + ((email == null) ? 0 : email.hashCode());
        result = prime * result + ((firstName == null) ? 0 : firstName.hashCode());
        result = prime * result + ((lastName == null) ? 0 : lastName.hashCode());
        result = prime * result + ((phone == null) ? 0 : phone.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Because instanceof is used, a subclass instance can equal a Customer. Leave the fields
        // unchanged while the object is in a hash-based collection, since its hash depends on
        // them.
        if (!(obj instanceof Customer))
            return false;
        Customer other = (Customer) obj;
        if (email == null) {
            if (other.email != null)
                return false;
        } else if (!email.equals(other.email))
            return false;
        if (firstName == null) {
            if (other.firstName != null)
                return false;
        } else if (!firstName.equals(other.firstName))
            return false;
        if (lastName == null) {
            if (other.lastName != null)
                return false;
        } else if (!lastName.equals(other.lastName))
            return false;
        if (phone == null) {
            if (other.phone != null)
                return false;
        } else if (!phone.equals(other.phone))
            return false;
        return true;
    }
}
