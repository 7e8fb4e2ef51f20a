// Plain stand-in for the Baidu Map SDK (com.baidu.mapapi): one place found by POI search, not the real SDK.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo implements Parcelable {

	public String name;
	public String address;
	public String city;
	public LatLng location;

	public PoiInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only these four fields cross the parcel; the SDK's PoiInfo carries more.
		dest.writeString(name);
		dest.writeString(address);
		dest.writeString(city);
		dest.writeInt(location == null ? 0 : 1);
		if (location != null) {
			dest.writeDouble(location.latitude);
			dest.writeDouble(location.longitude);
		}
	}

	public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
		@Override
		public PoiInfo createFromParcel(Parcel source) {
			PoiInfo info = new PoiInfo();
			info.name = source.readString();
			info.address = source.readString();
			info.city = source.readString();
			if (source.readInt() == 1) {
				double latitude = source.readDouble();
				info.location = new LatLng(latitude, source.readDouble());
			}
			return info;
		}

		@Override
		public PoiInfo[] newArray(int size) {
			return new PoiInfo[size];
		}
	};
}
