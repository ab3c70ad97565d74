/*
 * One album picture that can travel between screens, either as a Parcel or through Java
 * serialisation. Only the chosen flag changes after construction.
 */
package com.landeren.androids.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A picture of the device's albums: its media id, its file and whether it is chosen.
 */
public class Item implements Parcelable, Serializable {
    private long photoID;
    private String photoPath;
    private boolean select;

    public Item(long photoID, String photoPath) {
        this.photoID = photoID;
        this.photoPath = photoPath;
    }

    public long getPhotoID() {
        return photoID;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (long, string, int) is the order createFromParcel reads back; changing
        // one side alone shifts every value after it.
        dest.writeLong(photoID);
        dest.writeString(photoPath);
        dest.writeInt(select ? 1 : 0);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            // Reads the id and path straight into the constructor, in the order they were written,
            // then restores the chosen flag from its 1/0 int.
            Item item = new Item(in.readLong(), in.readString());
            item.select = in.readInt() == 1;
            return item;
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
