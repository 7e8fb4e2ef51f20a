package cn.albevex.cityquan.forum;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.MinePostActivity;
import cn.albevex.cityquan.bean.PostListBean;
import cn.albevex.cityquan.fragment.PostListFragment;

import org.junit.Test;

public class MinePostsTest extends ForumTestBase {

	@Test
	public void myPostsListsMine() {
		circle("11", "美食", "0");
		thread("701", "11", "我的第一帖", "7", NOW - 100);
		thread("702", "11", "别人的帖子", "8", NOW - 50);
		logIn("7", "小明");
		Activity launcher = launcher();
		MinePostActivity.start(launcher);
		FragmentActivity mine = next(launcher);
		runUntil("my posts", () -> {
			ListView list = fragmentList(mine, PostListFragment.class, "fragmentType", 0, R.id.listView);
			return list != null && list.getAdapter() != null && items(list).getCount() == 1;
		});
		PostListBean post = (PostListBean) items(fragmentList(mine, PostListFragment.class, "fragmentType", 0, R.id.listView)).getItem(0);
		assertEquals("我的第一帖", post.getSubject());
	}
}
