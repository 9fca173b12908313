/*
 * Rebuilds a BookingModel from the single JSON string that BookingModel.writeToParcel writes, and
 * makes arrays of the requested size.
 */
package nz.co.garlerex.android.framework.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.GsonParser;

final class BookingModelCreator implements Parcelable.Creator<BookingModel> {

    public BookingModel createFromParcel(final Parcel source) {
        String json = source.readString();
        return GsonParser.fromJson(json, BookingModel.class);
    }

    public BookingModel[] newArray(final int size) {
        return new BookingModel[size];
    }
}
