/*
 * Identifies a film by two strings, with equality and hashing over both, and a null field equals
 * only a null field.
 */
package unnamed;

public class FilmKey {

    public String HoCode = null;
    public String Hopk   = null;

    public FilmKey() {
    }

    public FilmKey(String hoCode, String hopk) {
        this.HoCode = hoCode;
        this.Hopk = hopk;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a subclass instance never equals a plain FilmKey.
        if (o == null || getClass() != o.getClass()) return false;

        FilmKey filmKey = (FilmKey) o;

        if (HoCode != null ? !HoCode.equals(filmKey.HoCode) : filmKey.HoCode != null) return false;
        return !(Hopk != null ? !Hopk.equals(filmKey.Hopk) : filmKey.Hopk != null);
    }

    @Override
    public int hashCode() {
        int result = HoCode != null ? HoCode.hashCode() : 0;
        // With both fields null the hash is 0; otherwise it is 31 times the HoCode hash plus the
        // Hopk hash.
        result = 31 * result + (Hopk != null ? Hopk.hashCode() : 0);
        return result;
    }
}
