/*
 * Rebuilds a SessionTicketType from the single JSON string written by its writeToParcel, and makes
 * arrays of the requested size for Android.
 */
package nz.co.garlerex.android.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.GsonParser;

final class SessionTicketTypeCreator implements Parcelable.Creator<SessionTicketType> {

    public SessionTicketType createFromParcel(Parcel source) {
        String json = source.readString();
        return GsonParser.fromJson(json, SessionTicketType.class);
    }

    public SessionTicketType[] newArray(int size) {
        return new SessionTicketType[size];
    }

}
