/*
 * Posts ItemTag events on the default EventBus. Every method builds a fresh ItemTag, sets a
 * numeric index and in some cases a value, and posts it. Receivers tell the events apart by that
 * index alone.
 */
package cn.albevex.cityquan.util;

import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.common.ItemTag;

import de.greenrobot.event.EventBus;

public class EventBusHelper {

	/**
	 * Index 1 is the only event here whose value is an int.
	 */
	public static void postEventWithValue(int value) {
		ItemTag event = new ItemTag();
		event.index = 1;
		event.value = value;
		EventBus.getDefault().post(event);
	}

	public static void postEvent20() {
		ItemTag event = new ItemTag();
		event.index = 20;
		EventBus.getDefault().post(event);
	}

	public static void postEvent31() {
		ItemTag event = new ItemTag();
		event.index = 31;
		EventBus.getDefault().post(event);
	}

	public static void postEvent30() {
		ItemTag event = new ItemTag();
		event.index = 30;
		EventBus.getDefault().post(event);
	}

	public static void postEvent32() {
		ItemTag event = new ItemTag();
		event.index = 32;
		EventBus.getDefault().post(event);
	}

	public static void postEvent33() {
		ItemTag event = new ItemTag();
		event.index = 33;
		EventBus.getDefault().post(event);
	}

	public static void postEvent34() {
		ItemTag event = new ItemTag();
		event.index = 34;
		EventBus.getDefault().post(event);
	}

	/**
	 * Posts two separate events, index 10 and then 14. Index 14 has no public method of its own,
	 * so this is the only way callers can post it.
	 */
	public static void postEvent10And14() {
		postEvent10();
		postEvent14();
	}

	public static void postEvent10() {
		ItemTag event = new ItemTag();
		event.index = 10;
		EventBus.getDefault().post(event);
	}

	/**
	 * Index 11 carries the given String as its value.
	 */
	public static void postEvent11WithString(final String value) {
		ItemTag event = new ItemTag();
		event.index = 11;
		event.value = value;
		EventBus.getDefault().post(event);
	}

	private static void postEvent14() {
		ItemTag event = new ItemTag();
		event.index = 14;
		EventBus.getDefault().post(event);
	}

	public static void postEvent41() {
		ItemTag event = new ItemTag();
		event.index = 41;
		EventBus.getDefault().post(event);
	}

	public static void postEvent40() {
		ItemTag event = new ItemTag();
		event.index = 40;
		EventBus.getDefault().post(event);
	}

	/**
	 * Index 50 carries the upload file bean as its value.
	 */
	public static void postEvent50WithFile(final UploadFileBean value) {
		ItemTag event = new ItemTag();
		event.index = 50;
		event.value = value;
		EventBus.getDefault().post(event);

	}

}
