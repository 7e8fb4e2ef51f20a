/*
 * Base fragment that the home screen drives through tab hooks and that gives each fragment one
 * request tag and an EmptyViewHelper. The hooks do nothing by default, and subclasses override the
 * ones they need. onTabReselected only forwards to scrollToTop, so a subclass that overrides
 * scrollToTop also gets the reselect behaviour.
 */
package cn.albevex.cityquan.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.albevex.cityquan.util.EmptyViewHelper;
import cn.albevex.cityquan.util.Refreshable;

/**
 * Base of the app's fragments: the tab hooks the home screen calls, and the tag its requests carry.
 */
public class BaseFragment extends Fragment implements Refreshable {

	private String requestTag;

	/** Fills the empty/error view of the fragment's list; ready from onAttach on. */
	protected EmptyViewHelper emptyViewHelper;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A new helper is built on every attach, so it is tied to the context of the latest attach
		// and is null before the first one.
		emptyViewHelper = new EmptyViewHelper(context);
	}

	/** One tag per fragment, built from its hash code, shared by every request it makes. */
	protected Object getRequestTag() {
		// The tag is built lazily on first use and then kept, so every request made over the
		// fragment's life carries the same string.
		if (requestTag == null) {
			requestTag = String.valueOf(hashCode());
		}
		return requestTag;
	}

	/** The tab showing this fragment was tapped again: back to the top of its content. */
	public void onTabReselected() {
		// Subclasses change the reselect behaviour by overriding scrollToTop rather than this
		// method.
		scrollToTop();
	}

	/** Another tab was chosen and this fragment is hidden. */
	public void onTabHidden() {
	}

	public void scrollToTop() {
	}

	public void refresh() {
	}

	/** Whether the content can still scroll in the direction (negative: up); none by default. */
	public boolean canScroll(int direction) {
		return false;
	}

	/**
	 * A collapsing header around the fragment tells whether its content may scroll by itself; the
	 * header's layout hands the drags on, so nothing is needed here by default.
	 */
	public void setScrollEnabled(boolean enabled) {
	}
}
