/*
 * Drives the search screen against the stub server. It seeds a circle, two threads and a poster,
 * logs in, and starts the search activity from the launcher. It then types a word and fires the
 * keyboard's search action, and waits until the post results fragment lists exactly one row. Next
 * it switches the search type to users through the popup, repeats the query, and checks the user
 * results fragment. found() is the polling test that both waits share.
 */
package cn.albevex.cityquan.forum;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.SearchActivity;
import cn.albevex.cityquan.bean.MineSearchFanBean;
import cn.albevex.cityquan.bean.PostListBean;
import cn.albevex.cityquan.fragment.PostSearchFragment;
import cn.albevex.cityquan.fragment.SearchFanFragment;

import org.junit.Test;

public class SearchTest extends ForumTestBase {

	@Test
	public void searchFindsAPostByAWordOfItsTitleAndAUserByName() {
		circle("11", "美食", "0");
		// Only thread 601 has the searched word "牛肉" in its subject, so a count of one shows the
		// match is by a word of the title, not every thread of the circle.
		thread("601", "11", "最好吃的牛肉面", "8", NOW - 100);
		thread("602", "11", "火锅推荐", "8", NOW - 50);
		user("8", "大明");
		logIn("7", "小明");
		Activity launcher = launcher();
		SearchActivity.start(launcher);
		FragmentActivity search = next(launcher);
		EditText box = (EditText) search.findViewById(R.id.et_search);
		box.setText("牛肉");
		// The query is started by the editor action, so the text must be set before it.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		runUntil("the found post", () -> found(search, PostSearchFragment.class) == 1);
		assertEquals("最好吃的牛肉面", ((PostListBean) items(fragmentList(search, PostSearchFragment.class, R.id.listView)).getItem(0)).getSubject());

		// tv_type opens the type popup, and its tv_user entry switches the search to users; the
		// same box then takes the new query.
		search.findViewById(R.id.tv_type).performClick();
		popup(R.id.tv_user).performClick();
		box.setText("大明");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		runUntil("the found user", () -> found(search, SearchFanFragment.class) == 1);
		assertEquals("大明", ((MineSearchFanBean) items(fragmentList(search, SearchFanFragment.class, R.id.listView)).getItem(0)).getUser_name());
	}

	/**
	 * Returns -1 while the fragment's list or its adapter does not exist yet, so a wait for "== 1"
	 * keeps polling instead of failing on a null while the fragment is being created; otherwise
	 * returns the count of items(list).
	 */
	private static int found(FragmentActivity search, Class<? extends android.support.v4.app.Fragment> cls) {
		ListView list = fragmentList(search, cls, R.id.listView);
		return list == null || list.getAdapter() == null ? -1 : items(list).getCount();
	}
}
