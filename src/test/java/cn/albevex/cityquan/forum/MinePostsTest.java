/*
 * Seeds a thread by user 7 and a reply by user 7 under user 8's thread, then opens the my-posts
 * screen and checks both tabs. fragmentType 0 shows the thread by its subject with the name field
 * hidden. fragmentType 1 shows the reply text, its thread's subject and that thread author's name.
 */
package cn.albevex.cityquan.forum;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.MinePostActivity;
import cn.albevex.cityquan.fragment.PostListFragment;

import org.junit.Test;

public class MinePostsTest extends ForumTestBase {

	@Test
	public void myPostsListsMineAsThreadsAndMyRepliesUnderTheirThreads() {
		circle("11", "美食", "0");
		thread("701", "11", "我的第一帖", "7", NOW - 100);
		thread("702", "11", "别人的帖子", "8", NOW - 50);
		floor("702", 1, "8", "开个帖");
		floor("702", 2, "7", "我也去");
		user("8", "大明");
		logIn("7", "小明");
		Activity launcher = launcher();
		MinePostActivity.start(launcher);
		FragmentActivity mine = next(launcher);
		View post = row(mine, 0), reply = row(mine, 1);
		assertEquals("我的第一帖", text(post, R.id.tv_first));
		assertEquals(View.GONE, post.findViewById(R.id.tv_name).getVisibility());
		assertEquals("我也去", text(reply, R.id.tv_first));
		assertEquals("别人的帖子", text(reply, R.id.tv_second));
		assertEquals("大明", text(reply, R.id.tv_name));
	}

	/** The only row of tab fragmentType (0 posts, 1 replies), once loaded. */
	private static View row(FragmentActivity mine, int fragmentType) {
		// The check waits for the adapter as well as the fragment, since the list can exist before
		// an adapter is set on it.
		runUntil("tab " + fragmentType, () -> {
			ListView list = fragmentList(mine, PostListFragment.class, "fragmentType", fragmentType, R.id.listView);
			return list != null && list.getAdapter() != null && items(list).getCount() == 1;
		});
		ListView list = fragmentList(mine, PostListFragment.class, "fragmentType", fragmentType, R.id.listView);
		// The index adds the header count, so the first data row is read even when the list
		// carries header views.
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}
}
