/*
 * Carries one patch entry between processes as a Parcelable. writeToParcel and the Parcel
 * constructor move the four strings in one fixed order, and Android uses CREATOR to rebuild the
 * object. The fields are only read through getters, and nothing in the class sets them except the
 * Parcel constructor.
 */
package cn.albevex.hotfix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One patch zip: module_id ("main" or "baselib"), download url, MD5 hash and version.
 */
public class DexBean implements Parcelable {
    private String module_id;
    private String url;
    private String hash;
    private String version;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in DexBean(Parcel). A new field has to be
     * added in both places at the same position, or every later string is read into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.module_id);
        dest.writeString(this.url);
        dest.writeString(this.hash);
        dest.writeString(this.version);
    }

    public DexBean() {
    }

    protected DexBean(Parcel in) {
        this.module_id = in.readString();
        this.url = in.readString();
        this.hash = in.readString();
        this.version = in.readString();
    }

    public static final Parcelable.Creator<DexBean> CREATOR = new Parcelable.Creator<DexBean>() {
        @Override
        public DexBean createFromParcel(Parcel source) {
            return new DexBean(source);
        }

        @Override
        public DexBean[] newArray(int size) {
            return new DexBean[size];
        }
    };

    public String getModule_id() {
        return module_id;
    }

    public String getUrl() {
        return url;
    }

    public String getHash() {
        return hash;
    }

    public String getVersion() {
        return version;
    }
}
