/*
 * Groups the patch list for one set of channels. It parcels cleanPath and channels ahead of the
 * list, and NewUpdateDexBean nests it and reads it back through this CREATOR.
 */
package cn.albevex.hotfix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Patches for the channels listed in channels (comma-separated); cleanPath 1 removes the
 * installed patch.
 */
public class NewDexBean implements Parcelable {
    public int cleanPath;
    public String channels;
    public List<DexBean> dex;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cleanPath);
        dest.writeString(this.channels);
        // writeTypedList writes each DexBean through its own writeToParcel, so
        // createTypedArrayList with DexBean.CREATOR must read it back at the same position. A null
        // list comes back as null.
        dest.writeTypedList(this.dex);
    }

    public NewDexBean() {
    }

    protected NewDexBean(Parcel in) {
        this.cleanPath = in.readInt();
        this.channels = in.readString();
        this.dex = in.createTypedArrayList(DexBean.CREATOR);
    }

    public static final Parcelable.Creator<NewDexBean> CREATOR = new Parcelable.Creator<NewDexBean>() {
        @Override
        public NewDexBean createFromParcel(Parcel source) {
            return new NewDexBean(source);
        }

        @Override
        public NewDexBean[] newArray(int size) {
            return new NewDexBean[size];
        }
    };
}
