/*
 * Logged-out mine tab. It inflates fragment_mine_menu, puts the login head view above the list as
 * a header, then attaches a MineMenuAdapter built for the activity.
 */
package cn.albevex.cityquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.MineMenuAdapter;
import cn.albevex.cityquan.adapteritem.MineLoginHeadView_;

/**
 * The mine tab while logged out: the login head view (login and register) above the menu, whose
 * entries send the user to login where they need a user.
 */
public class UserInfoFragment extends BaseFragment {

	ListView listView;

	MineMenuAdapter adapter;

	public static UserInfoFragment create() {
		return new UserInfoFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine_menu, container, false);
		listView = (ListView) view.findViewById(R.id.lv_mine_menu);
		adapter = new MineMenuAdapter(getActivity());
		// The header is added before setAdapter because, before API 19, ListView rejects headers
		// that are added after an adapter is set.
		listView.addHeaderView(MineLoginHeadView_.create(getActivity()));
		listView.setAdapter(adapter);
		return view;
	}
}
