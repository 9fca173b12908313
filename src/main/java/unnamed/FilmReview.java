package unnamed;

/**
 * A comment for one film, with a deprecated Liked flag.
 */
public class FilmReview {

    public FilmKey FilmIdentifier = null;
    @Deprecated
    public Boolean Liked              = null;
    public String Comment = null;

    public FilmReview() {
    }

    /**
     * Creates a film review
     * @param identifier      identifies the film for a location
     * @param liked           true if the customer liked the film.
     * @param comment         the comment of the reviewer
     */
    public FilmReview(final FilmKey identifier,
                      final Boolean liked,
                      final String comment) {
        this.FilmIdentifier = identifier;
        this.Liked = liked;
        this.Comment = comment;
    }

    /**
     * Liked still takes part in equality and hashing, so two reviews with the same comment but a
     * different Liked value are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilmReview that = (FilmReview) o;

        if (Comment != null ? !Comment.equals(that.Comment) : that.Comment != null) return false;
        if (Liked != null ? !Liked.equals(that.Liked) : that.Liked != null) return false;
        return !(FilmIdentifier != null ? !FilmIdentifier.equals(that.FilmIdentifier) : that.FilmIdentifier != null);

    }

    @Override
    public int hashCode() {
        int result = Comment != null ? Comment.hashCode() : 0;
        result = 31 * result + (Liked != null ? Liked.hashCode() : 0);
        result = 31 * result + (FilmIdentifier != null ? FilmIdentifier.hashCode() : 0);
        return result;
    }
}
