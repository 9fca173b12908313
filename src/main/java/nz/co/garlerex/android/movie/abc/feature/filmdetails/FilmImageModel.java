/*
 * Immutable holder of a film's image-header data: title, rating text, run time, trailer video id
 * and image URL, each stored as passed without checks.
 */
package nz.co.garlerex.android.movie.abc.feature.filmdetails;

public class FilmImageModel {

    private final String title;
    private final String rating;
    /**
     * Boxed, so a film with no known run time can carry null.
     */
    private final Integer runTime;
    private final String videoId;
    private final String imageUrl;

    public FilmImageModel(String title, String rating, Integer runTime, String videoId,
                          String imageUrl
    ) {
        this.title = title;
        this.rating = rating;
        this.runTime = runTime;
        this.videoId = videoId;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getRating() {
        return rating;
    }

    public Integer getRunTime() {
        return runTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
