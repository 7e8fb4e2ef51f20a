/*
 * Caches findViewById results in a SparseArray kept as the view's tag, so repeat lookups of an id
 * skip the tree search.
 */
package cn.albevex.cityquan.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T findCachedView(View view, int id) {

		// The view's tag must be unused or already hold this cache; any other tag type makes this
		// cast throw.
		SparseArray<View> holder = (SparseArray<View>) view.getTag();

		if (holder == null) {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}
		View target = holder.get(id);
		if (target == null) {
			target = view.findViewById(id);
			holder.put(id, target);
		}

		return (T) target;
	}
}
