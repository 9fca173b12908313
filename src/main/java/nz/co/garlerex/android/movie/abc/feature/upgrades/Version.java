/*
 * Parses dotted version strings of two to four numbers and orders them numerically, part by part.
 * Absent revision and build parts count as zero, so 1.2 and 1.2.0 compare and hash as equal.
 */
package nz.co.garlerex.android.movie.abc.feature.upgrades;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Version implements Comparable<Version> {
    /**
     * Accepts optional surrounding whitespace and a leading v or = marker; e.g. "v 1.2.3" matches
     * with groups 1, 2, 3 and no fourth.
     */
    public static final Pattern VERSION_REG =
            Pattern.compile("^\\s*(?:[v=]\\s*)?(\\d+)\\.(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?\\s*$");

    private int mMajor;
    private int mMinor;
    private int mRevision;
    private int mBuild;
    private String mVersion;

    private Version() {
    }

    public static Version parse(String verStr) {
        if (verStr != null) {
            Matcher matcher = VERSION_REG.matcher(verStr);
            if (matcher.matches()) {
                Version res = new Version();
                // A digit run too large for an int makes parseInt throw NumberFormatException
                // instead of returning null.
                res.mMajor = Integer.parseInt(matcher.group(1));
                res.mMinor = Integer.parseInt(matcher.group(2));
                StringBuilder sb = new StringBuilder();
                sb.append(res.mMajor).append(".").append(res.mMinor);
                if (matcher.group(3) != null) {
                    res.mRevision = Integer.parseInt(matcher.group(3));
                    sb.append(".").append(res.mRevision);
                }
                if (matcher.group(4) != null) {
                    res.mBuild = Integer.parseInt(matcher.group(4));
                    sb.append(".").append(res.mBuild);
                }
                // Text is rebuilt from the parsed numbers, so "v01.2" prints as 1.2 and keeps only
                // the parts given.
                res.mVersion = sb.toString();
                return res;
            }
        }
        // Null or non-matching input gives null, which UpgradeCheckController treats as
        // unparseable.
        return null;
    }

    public int getMajor() {
        return mMajor;
    }

    public int getMinor() {
        return mMinor;
    }

    public int getRevision() {
        return mRevision;
    }

    public int getBuild() {
        return mBuild;
    }

    @Override
    public String toString() {
        return mVersion;
    }

    @Override
    public int hashCode() {
        // Combines all four parts, consistent with equals, which compares them through compareTo.
        return ((mMajor * 31 + mMinor) * 31 + mRevision) * 31 + mBuild;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof Version && compareTo((Version) o) == 0;
    }

    @Override
    public int compareTo(Version other) {
        if (other == null) {
            // Any version ranks above null.
            return 1;
        } else if (mMajor < other.mMajor) {
            return -1;
        } else if (mMajor > other.mMajor) {
            return 1;
        } else if (mMinor < other.mMinor) {
            return -1;
        } else if (mMinor > other.mMinor) {
            return 1;
        } else if (mRevision < other.mRevision) {
            return -1;
        } else if (mRevision > other.mRevision) {
            return 1;
        } else if (mBuild < other.mBuild) {
            return -1;
        } else if (mBuild > other.mBuild) {
            return 1;
        } else {
            return 0;
        }
    }
}
