package cn.albevex.cityquan.fragment;

import android.support.v4.app.Fragment;

import cn.albevex.cityquan.util.Refreshable;

/**
 * Base of the app's fragments: the tab hooks the home screen calls, and the tag its requests carry.
 */
public class BaseFragment extends Fragment implements Refreshable {

	private String requestTag;

	/** One tag per fragment, built from its hash code, shared by every request it makes. */
	protected Object getRequestTag() {
		if (requestTag == null) {
			requestTag = String.valueOf(hashCode());
		}
		return requestTag;
	}

	/** The tab showing this fragment was tapped again: back to the top of its content. */
	public void onTabReselected() {
		scrollToTop();
	}

	/** Another tab was chosen and this fragment is hidden. */
	public void onTabHidden() {
	}

	public void scrollToTop() {
	}

	public void refresh() {
	}
}
