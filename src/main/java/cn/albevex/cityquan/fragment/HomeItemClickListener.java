package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.cityquan.bean.HomePageBean;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
	final CircleFollowFragment fragment;

	HomeItemClickListener(CircleFollowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
		fragment.onPostClick(view, (HomePageBean) arg0.getAdapter().getItem(pos));
	}
}
