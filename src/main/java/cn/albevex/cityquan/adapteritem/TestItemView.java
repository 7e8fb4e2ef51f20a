/*
 * Minimal row view; its bindData only defers to the base class and shows no data of its own.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;

import cn.albevex.cityquan.interfaces.AdapterItemView;

public class TestItemView extends AdapterItemView {

	public TestItemView(Context context) {
		super(context);
	}

	@Override
	public void bindData(Object object) {
		super.bindData(object);
	}

}
