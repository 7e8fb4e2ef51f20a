/*
 * Reminder parameters (title, link, time, description, on/off switch and id) that can travel
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must stay
 * in step, and CREATOR lets Android rebuild the object.
 */
package cn.albevex.jssdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 添加提醒JSon
 */
public class RemindingBean implements Parcelable {

    public String title;//提醒主题,

    public String url;//提醒事件跳转链接,

    public String time;//提醒时间 ,

    public String desc;//提醒描述 ,

    public int switchState;//1代表需要设置提醒日历 0代表取消日历提醒

    public String id;//提醒id,

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.time);
        dest.writeString(this.desc);
        dest.writeInt(this.switchState);
        dest.writeString(this.id);
    }

    public RemindingBean() {
    }

    /**
     * Reads back in the order writeToParcel wrote: four strings, the int switchState, then id.
     */
    protected RemindingBean(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.time = in.readString();
        this.desc = in.readString();
        this.switchState = in.readInt();
        this.id = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name when it rebuilds instances, for example from an
     * Intent extra.
     */
    public static final Parcelable.Creator<RemindingBean> CREATOR = new Parcelable.Creator<RemindingBean>() {
        @Override
        public RemindingBean createFromParcel(Parcel source) {
            return new RemindingBean(source);
        }

        @Override
        public RemindingBean[] newArray(int size) {
            return new RemindingBean[size];
        }
    };
}
