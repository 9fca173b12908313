/*
 * Base for models that carry ID, Name and NameAlt. Equality and hashing are value based once an ID
 * is present: equal objects must match on ID, Name and NameAlt, with two nulls counting as a
 * match. Objects without an ID fall back to identity, so they equal only themselves.
 */
package unnamed;

/**
 * Model for an entity with ID/name fields.
 */
public abstract class NamedEntity {
    public String ID;
    public String Name;
    public String NameAlt;

    @Override
    public String toString() {
        // Returns Name as is, so an entity with no name shows as null.
        return this.Name;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;

        if (this.ID != null) {
            result = prime * result + this.ID.hashCode();
            result = prime * result + ((this.Name == null) ? 0 : this.Name.hashCode());
            result = prime * result + ((this.NameAlt == null) ? 0 : this.NameAlt.hashCode());
        } else {
            // Without an ID the identity hash is used, matching equals, which then accepts only
            // the same reference.
            result = super.hashCode();
        }

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (null != obj) {
            // Object.equals is a reference check, so an object always equals itself, even with a
            // null ID.
            if (super.equals(obj)) {
                isEqual = true;
            } else if (obj instanceof NamedEntity) {
                NamedEntity other = (NamedEntity) obj;

                if (this.ID != null && this.ID.equals(other.ID)) {

                    if (this.Name != null) {
                        if (this.Name.equals(other.Name)) {
                            isEqual = true;
                        } else {
                            return false;
                        }
                    } else {
                        // String.equals(null) is false, so this branch succeeds only when both
                        // names are null.
                        if ((other.Name == null) || (other.Name.equals(this.Name))) {
                            isEqual = true;
                        } else {
                            return false;
                        }
                    }

                    if (this.NameAlt != null) {
                        if (this.NameAlt.equals(other.NameAlt)) {
                            isEqual = true;
                        } else {
                            isEqual = false;
                        }
                    } else {
                        if ((other.NameAlt == null) || (other.NameAlt.equals(this.NameAlt))) {
                            isEqual = true;
                        } else {
                            isEqual = false;
                        }
                    }
                } else {
                    isEqual = false;
                }
            }
        }
        return isEqual;
    }
}
