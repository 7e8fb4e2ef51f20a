/*
 * Click handler that records the click through NBSEventTrace and then tells the held
 * MineCollectFragment to delete the items it has checked.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import cn.albevex.cityquan.fragment.MineCollectFragment;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class CollectFragmentClickListener implements View.OnClickListener {

	final MineCollectActivity activity;
	final MineCollectFragment fragment;

	CollectFragmentClickListener(final MineCollectActivity activity, final MineCollectFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		fragment.deleteChecked();
	}
}
