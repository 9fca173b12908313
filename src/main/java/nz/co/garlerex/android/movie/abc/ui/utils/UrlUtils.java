/*
 * Normalises web urls: one helper adds a missing http scheme, and the other pulls the video id out
 * of a YouTube link with a precompiled pattern.
 */
package nz.co.garlerex.android.movie.abc.ui.utils;

import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringUtils;

public class UrlUtils {

    /**
     * Group 1 is the id: the run of letters, digits, underscores and dashes after v=, embed/, v/
     * or youtu.be/. It stops at the next other character, such as & or ?.
     */
    private static final Pattern YOUTUBE_ID_PATTERN =
            Pattern.compile("(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/)|youtu\\.be/)([A-Za-z0-9_-]+)");

    /**
     * "www.example.com" becomes "http://www.example.com"; a url that has a scheme is returned as
     * it is.
     */
    public static String addHttpSchemeIfMissed(String url) {
        if (StringUtils.isNullOrEmpty(url)) {
            return url;
        }
        // Uri.parse gives a null scheme when the text has no scheme part, and that is the only
        // case that gets the prefix.
        String scheme = Uri.parse(url).getScheme();
        return scheme == null ? "http://" + url : url;
    }

    /**
     * The video id of a youtube.com/watch?v=, /embed/, /v/ or youtu.be/ url; null when there is
     * none.
     */
    public static String getYouTubeVideoIdFromUrl(String url) {
        if (StringUtils.isNullOrEmpty(url)) {
            return null;
        }
        Matcher matcher = YOUTUBE_ID_PATTERN.matcher(url);
        // find searches anywhere in the text, so a watch url whose query is feature=x&v=ab_C-1&t=5
        // yields ab_C-1.
        return matcher.find() ? matcher.group(1) : null;
    }
}
