/*
 * An immutable id and title pair for a grid menu entry, made Parcelable so it can travel as an
 * Intent extra such as gridMenuItem.
 */
package com.galrodor.resortnavigator.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GridMenuItem implements Parcelable {

    private final String mUniqueId;
    private final String mTitle;

    public GridMenuItem(String uniqueId, String title) {
        mUniqueId = uniqueId;
        mTitle = title;
    }

    public String getUniqueId() {
        return mUniqueId;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in createFromParcel: the id first, then the
        // title.
        parcel.writeString(mUniqueId);
        parcel.writeString(mTitle);
    }

    public static final Creator<GridMenuItem> CREATOR = new Creator<GridMenuItem>() {
        @Override
        public GridMenuItem createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first readString yields the id.
            return new GridMenuItem(parcel.readString(), parcel.readString());
        }

        @Override
        public GridMenuItem[] newArray(int size) {
            return new GridMenuItem[size];
        }
    };
}
