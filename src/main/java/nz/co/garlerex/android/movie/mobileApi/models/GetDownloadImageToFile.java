/*
 * Holds the two values of an image download request; unlike the response models it has setters, so
 * the caller fills both before the call.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import java.io.File;

/**
 * Parameters of MobileApi.getDownloadImageToFile: the image to fetch and the file to write it to.
 */
public class GetDownloadImageToFile {
    private String imageUrl;
    private File file;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
