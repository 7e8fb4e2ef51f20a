/*
 * Holds one update description and moves it across a Parcel in the fixed order cleanPath, silence,
 * operaSystem, dex, newDex. The protected constructor reads back in the same order, and each list
 * element is rebuilt through the CREATOR of DexBean or NewDexBean.
 */
package cn.albevex.hotfix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A hot-patch update: the default patches (dex), per-channel ones (newDex), device models to skip
 * (operaSystem, comma-separated), cleanPath 1 to remove the installed patch, silence 1 for no
 * restart prompt. Passed to UpdateDexService as a Parcelable.
 */
public class NewUpdateDexBean implements Parcelable {
    public int cleanPath;
    public int silence;
    public String operaSystem;
    public List<DexBean> dex;
    public List<NewDexBean> newDex;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The reader follows exactly this sequence. If two writes here are swapped without the same
     * swap in the Parcel constructor, every later field shifts, for example operaSystem would be
     * read from a list header.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cleanPath);
        dest.writeInt(this.silence);
        dest.writeString(this.operaSystem);
        dest.writeTypedList(this.dex);
        dest.writeTypedList(this.newDex);
    }

    public NewUpdateDexBean() {
    }

    protected NewUpdateDexBean(Parcel in) {
        this.cleanPath = in.readInt();
        this.silence = in.readInt();
        this.operaSystem = in.readString();
        this.dex = in.createTypedArrayList(DexBean.CREATOR);
        this.newDex = in.createTypedArrayList(NewDexBean.CREATOR);
    }

    public static final Parcelable.Creator<NewUpdateDexBean> CREATOR = new Parcelable.Creator<NewUpdateDexBean>() {
        @Override
        public NewUpdateDexBean createFromParcel(Parcel source) {
            return new NewUpdateDexBean(source);
        }

        @Override
        public NewUpdateDexBean[] newArray(int size) {
            return new NewUpdateDexBean[size];
        }
    };
}
