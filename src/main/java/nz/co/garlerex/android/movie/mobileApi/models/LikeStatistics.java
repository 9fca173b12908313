/*
 * Holds like and view counts, with value-based equals and a hashCode built from the same two
 * fields.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

public class LikeStatistics {
    private int likes;
    private int views;

    public LikeStatistics() {
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode is the value itself. For example, views 2 and likes 5 give (2 + 31) *
        // 31 + 5 = 1028.
        return (((Integer.valueOf(views).hashCode() + 31) * 31) + Integer.valueOf(likes).hashCode());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof LikeStatistics)) {
            return false;
        }
        LikeStatistics statistics = (LikeStatistics) other;
        // Both counts are primitives, so equality is a direct comparison of each in turn.
        if (this.views != statistics.views) {
            return false;
        }
        return this.likes == statistics.likes;
    }
}
