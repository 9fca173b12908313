/*
 * Names a group of cinemas by id and name and gathers the member cinema ids in a set, so adding an
 * id twice keeps one copy. Parcelling writes the whole object as one JSON string and CREATOR
 * parses it back, so both sides must agree on the same shape.
 */
package nz.co.garlerex.android.movie.abc.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collection;
import java.util.HashSet;

import unnamed.GsonParser;
import unnamed.GsonSerializer;
import com.google.common.collect.ImmutableSet;

public class SiteGroup implements Parcelable {
    public final static String ALL_REGIONS_ID = "";

    private HashSet<String> cinemaIds = new HashSet<>();

    private final String id;
    private final String name;

    public SiteGroup(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Returns a new immutable copy, so callers cannot change the group through it, and ids added
     * later do not appear in an earlier copy.
     */
    public ImmutableSet<String> getCinemaIds() {
        return ImmutableSet.copyOf(cinemaIds);
    }

    public void addCinemaId(String cinemaId) {
        cinemaIds.add(cinemaId);
    }

    public void addCinemaIds(Collection<String> cinemas) {
        cinemaIds.addAll(cinemas);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * No file descriptors are written, hence 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonSerializer.toJson(this));
    }

    @Override
    public String toString() {
        return "SiteGroup{" +
                "cinemaIds=" + cinemaIds +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    public static final Parcelable.Creator<SiteGroup> CREATOR = new Parcelable.Creator<SiteGroup>() {
        @Override
        public SiteGroup createFromParcel(Parcel parcel) {
            return GsonParser.fromJson(parcel.readString(), SiteGroup.class);
        }

        @Override
        public SiteGroup[] newArray(int size) {
            return new SiteGroup[size];
        }
    };
}
