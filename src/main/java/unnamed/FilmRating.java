package unnamed;

/**
 * This class handles film ratings using an integer score.
 */
public class FilmRating {

    public FilmKey FilmIdentifier = null;
    public Integer Score = null;
    public String Comment = null;

    public FilmRating() {
    }

    /**
     * Creates a film rating
     *
     * @param filmIdentifier        identifies the film for a location
     * @param score                 the score given
     * @param comment               the comment of the rater
     */
    public FilmRating(final FilmKey filmIdentifier,
                      final Integer score,
                      final String comment) {
        this.FilmIdentifier = filmIdentifier;
        this.Score = score;
        this.Comment = comment;
    }

    /**
     * Nulls are equal to nulls. A mutable FilmIdentifier changes this rating's hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilmRating that = (FilmRating) o;

        if (Comment != null ? !Comment.equals(that.Comment) : that.Comment != null) return false;
        if (Score != null ? !Score.equals(that.Score) : that.Score != null) return false;
        return !(FilmIdentifier != null ? !FilmIdentifier.equals(that.FilmIdentifier) : that.FilmIdentifier != null);
    }

    @Override
    public int hashCode() {
        int result = Comment != null ? Comment.hashCode() : 0;
        result = 31 * result + (Score != null ? Score.hashCode() : 0);
        result = 31 * result + (FilmIdentifier != null ? FilmIdentifier.hashCode() : 0);
        return result;
    }
}
