/*
 * Drives the sale screens against the sale part of StubServer's state: categories, sales, places,
 * comments, collects and votes are set up there, and the results are read back from the screens'
 * adapters or from the state. Tests add data with category, sale and the helpers below, log in
 * where an action needs a user, open activities, and wait with runUntil for a list's count before
 * they read its items. Started screens are followed by opening the intent that the shadow activity
 * recorded, and a reply result is fed back to the detail by hand.
 */
package cn.albevex.cityquan.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.MineCollectActivity;
import cn.albevex.cityquan.activity.MySalePostsActivity;
import cn.albevex.cityquan.activity.SaleDetailActivity_;
import cn.albevex.cityquan.activity.SaleListActivity;
import cn.albevex.cityquan.activity.SaleReplyActivity_;
import cn.albevex.cityquan.activity.SaleSearchActivity;
import cn.albevex.cityquan.bean.MineCollectItemBean;
import cn.albevex.cityquan.bean.SaleBean;
import cn.albevex.cityquan.bean.SaleCommentListBean.SaleCommentBean;
import cn.albevex.cityquan.fragment.SearchResultFragment;
import cn.albevex.cityquan.widget.XListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.SaleState;
import stubs.server.StubServer;

/** A category's list, search, a sale's detail, votes, collect, replies, my sale posts. */
public class SaleMarketTest extends SaleTestBase {

	/**
	 * Appends a named place to the sale; the detail test expects the first place as the main
	 * address and each later one under ll_address_others.
	 */
	static SaleState.Place place(SaleState.Sale s, String name, double lat, double lng) {
		SaleState.Place p = new SaleState.Place();
		p.name = name;
		p.lat = lat;
		p.lng = lng;
		s.places.add(p);
		return p;
	}

	/**
	 * Adds a comment by user 9 whose floor is the numeric pid, so pid must parse as an int.
	 */
	static void comment(String pid, String tid, String message) {
		SaleState.Comment c = new SaleState.Comment();
		c.pid = pid;
		c.tid = tid;
		c.uid = "9";
		c.author = "阿芳";
		c.message = message;
		c.floor = Integer.parseInt(pid);
		// Dates grow with the floor: pid "1" is NOW - 99 and pid "2" is NOW - 98, so a higher pid
		// is newer.
		c.dateline = NOW - 100 + c.floor;
		StubServer.state().sale.comments.add(c);
	}

	static SaleDetailActivity_ openDetail(String tid) {
		SaleDetailActivity_ d = open(SaleDetailActivity_.class, new Intent().putExtra("tid", tid));
		// An empty subject means the sale has not loaded yet.
		runUntil("the sale", () -> !text(d, R.id.tv_subject).isEmpty());
		return d;
	}

	/** The list that the category tag of sale tid's detail opens. */
	static XListView categoryListOf(String tid) {
		// Opens the sale's detail, clicks its category tag and builds the SaleListActivity from
		// the intent that the click started.
		SaleDetailActivity_ detail = openDetail(tid);
		detail.findViewById(R.id.tv_category_name).performClick();
		SaleListActivity list = open(SaleListActivity.class, shadowOf(detail).getNextStartedActivity());
		// The sale list lives in the fragment tagged fgm_sale_list.
		Fragment tab = list.getSupportFragmentManager().findFragmentByTag("fgm_sale_list");
		return (XListView) tab.getView().findViewById(R.id.lv_sale_list);
	}

	@Test
	public void aCategoryTagListsOnlyThatCategory() {
		category("1", "美食");
		category("2", "服饰");
		sale("5", "1", "蛋糕半价");
		sale("6", "2", "男装五折");
		sale("7", "1", "奶茶买一送一");
		// Sale 5 is in category 1, which holds sales 5 and 7, so two rows are expected.
		ListAdapter sales = items(categoryListOf("5"));
		runUntil("the category's sales", () -> sales.getCount() == 2);
		// The list shows sale 7 before sale 5, and every row keeps category 1.
		assertEquals("奶茶买一送一", ((SaleBean) sales.getItem(0)).getSubject());
		assertEquals("1", ((SaleBean) sales.getItem(1)).getCid());
	}

	@Test
	public void aRefreshAfterTheOnlySaleIsGoneEmptiesTheList() {
		category("1", "美食");
		sale("5", "1", "蛋糕半价");
		XListView list = categoryListOf("5");
		runUntil("the sale", () -> items(list).getCount() == 1);

		// Clears every sale on the server and then pulls the list down to refresh.
		StubServer.state().sale.sales.clear();
		pullDown(list);
		// The initial load was the first list request, so two requests mean the refresh has been
		// sent.
		runUntil("the refresh", () -> StubServer.requests("/promotion/v200/thread/list").size() == 2);
		runUntilAnswered("the refresh");
		// After the refresh is answered, the main looper is idled so the emptied data reaches the
		// views before their texts are read.
		idle();
		assertFalse(texts(list).contains("蛋糕半价"));
	}

	@Test
	public void aFailedNextPageOfACategoryIsAskedForAgain() {
		category("1", "美食");
		// Tids 100 to 120 make 21 sales in one category, one more than the first page holds.
		for (int i = 0; i < 21; i++) {
			sale(String.valueOf(100 + i), "1", "特价" + i);
		}
		XListView list = categoryListOf("100");
		runUntil("the first page", () -> items(list).getCount() == 20);
		loadMoreOnceFailingThenAgain(list, "/promotion/v200/thread/list");
		runUntil("the second page", () -> items(list).getCount() == 21);
	}

	@Test
	public void searchFindsASaleByAWordAndKeepsTheWord() {
		sale("5", "1", "草莓蛋糕买一送一");
		sale("6", "1", "男装五折");
		SaleSearchActivity search = open(SaleSearchActivity.class, new Intent());
		EditText edit = (EditText) search.findViewById(R.id.et_search);
		edit.setText("蛋糕");
		// The search is started by the keyboard's search action on the field.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

		// Idling runs the pending fragment work, so the results fragment exists before it is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment results = null;
		// The last SearchResultFragment found is kept; with none, results stays null and the test
		// fails.
		for (Fragment f : search.getSupportFragmentManager().getFragments()) {
			if (f instanceof SearchResultFragment) results = f;
		}
		ListAdapter found = items((ListView) results.getView().findViewById(R.id.listView));
		runUntil("the results", () -> found.getCount() == 1);
		assertEquals("5", ((SaleBean) found.getItem(0)).getTid());

		// A new search screen lists the last search word first, so the word outlives the screen
		// that searched.
		SaleSearchActivity again = open(SaleSearchActivity.class, new Intent());
		ListAdapter history = items((ListView) again.findViewById(R.id.listView));
		assertEquals("蛋糕", history.getItem(0));
	}

	@Test
	public void aSaleOpensWithItsImagesAddressesAndComments() {
		category("1", "美食");
		SaleState.Sale s = sale("5", "1", "蛋糕半价");
		s.price = "9.9元";
		// Two pictures make two pages in the detail's image pager.
		s.pics.add("http://picupload.example/show/file?key=a.jpg");
		s.pics.add("http://picupload.example/show/file?key=b.jpg");
		place(s, "北京路店", 23.1253, 113.2690);
		place(s, "天河店", 23.1452, 113.3268);
		comment("1", "5", "好吃");
		comment("2", "5", "真的便宜");

		SaleDetailActivity_ d = openDetail("5");
		assertEquals("蛋糕半价", text(d, R.id.tv_subject));
		assertEquals("9.9元", text(d, R.id.tv_message));
		assertEquals("美食", text(d, R.id.tv_category_name));
		assertEquals(2, ((ViewPager) d.findViewById(R.id.scroll_pager)).getAdapter().getCount());
		assertEquals("北京路店", text(d, R.id.tv_address));
		assertEquals(1, ((ViewGroup) d.findViewById(R.id.ll_address_others)).getChildCount());
		ListAdapter comments = items((ListView) d.findViewById(R.id.listView));
		runUntil("the comments", () -> comments.getCount() > 0);
		// The newest comment (pid 2) comes first.
		assertEquals("真的便宜", ((SaleCommentBean) comments.getItem(0)).getMessage());
	}

	@Test
	public void likeAndDislikeChangeTheCounts() {
		logIn("7", "小明");
		sale("5", "1", "蛋糕半价");
		SaleDetailActivity_ d = openDetail("5");
		// Each click adds one to its count, and a reopened detail shows the counts the server
		// kept.
		assertEquals("0", text(d, R.id.tv_like));
		d.findViewById(R.id.rl_like).performClick();
		runUntil("the like", () -> "1".equals(text(d, R.id.tv_like)));
		d.findViewById(R.id.rl_dislike).performClick();
		runUntil("the dislike", () -> "1".equals(text(d, R.id.tv_dislike)));

		SaleDetailActivity_ again = openDetail("5");
		assertEquals("1", text(again, R.id.tv_like));
		assertEquals("1", text(again, R.id.tv_dislike));
	}

	@Test
	public void collectTogglesAndTheSaleShowsInMyFavourites() {
		logIn("7", "小明");
		sale("5", "1", "蛋糕半价");
		SaleDetailActivity_ d = openDetail("5");
		d.findViewById(R.id.tv_collect).performClick();
		// Waits for the collect on the server and then for its answer, before the favourites
		// screen is opened.
		runUntil("the collect", () -> StubServer.state().sale.collected("7").contains("5"));
		runUntilAnswered("the collect");

		MineCollectActivity mine = open(MineCollectActivity.class, new Intent());
		((ViewPager) mine.findViewById(R.id.pager)).setCurrentItem(1);
		Fragment sales = null;
		for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
			if (f != null && f.getArguments() != null && f.getArguments().getInt("fragmentType") == 1) sales = f;
		}
		ListAdapter collected = items((ListView) sales.getView().findViewById(R.id.listView));
		runUntil("my favourite sales", () -> collected.getCount() == 1);
		assertEquals("5", ((MineCollectItemBean) collected.getItem(0)).tid);

		// A second click on the same detail removes the collect.
		d.findViewById(R.id.tv_collect).performClick();
		runUntil("the uncollect", () -> StubServer.state().sale.collected("7").isEmpty());
	}

	@Test
	public void aReplyComesFirstInTheComments() {
		logIn("7", "小明");
		sale("5", "1", "蛋糕半价");
		comment("1", "5", "好吃");
		SaleDetailActivity_ d = openDetail("5");
		ListAdapter comments = items((ListView) d.findViewById(R.id.listView));
		runUntil("the comments", () -> comments.getCount() > 0);
		d.findViewById(R.id.tv_comment).performClick();
		// The comment button starts the reply screen for a result with request code 100.
		ShadowActivity.IntentForResult asked = shadowOf(d).getNextStartedActivityForResult();
		assertEquals(100, asked.requestCode);

		SaleReplyActivity_ reply = open(SaleReplyActivity_.class, asked.intent);
		((EditText) reply.findViewById(R.id.content)).setText("我也去买了");
		reply.findViewById(R.id.publish).performClick();
		runUntil("the reply", reply::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
		// The reply's result is handed back to the detail by hand; the detail then puts the new
		// reply first and keeps the older comment last.
		shadowOf(d).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
		assertEquals("我也去买了", ((SaleCommentBean) comments.getItem(0)).getMessage());
		assertEquals("好吃", ((SaleCommentBean) comments.getItem(comments.getCount() - 1)).getMessage());
	}

	@Test
	public void anEmptyReplyIsRefused() {
		logIn("7", "小明");
		sale("5", "1", "蛋糕半价");
		SaleReplyActivity_ reply = open(SaleReplyActivity_.class,
				new Intent().putExtra("tid", "5").putExtra("replyPid", "0"));
		// Publishing with no content shows a toast, keeps the screen open and sends no request.
		reply.findViewById(R.id.publish).performClick();
		assertEquals("回复内容好少哦。输多一滴滴嘛", toast());
		assertFalse(reply.isFinishing());
		assertTrue(StubServer.requests("/promotion/v200/send/post").isEmpty());
	}

	@Test
	public void mySalePostsListMySalesWithTheirStatus() {
		logIn("7", "小明");
		// Sales 5 and 6 belong to user 7 and sale 8 to user 9, so user 7 sees two rows; sale 6 has
		// status -2 with a refusal reason.
		sale("5", "1", "蛋糕半价").uid = "7";
		SaleState.Sale refused = sale("6", "1", "男装五折");
		refused.uid = "7";
		refused.status = "-2";
		refused.refuse = "图片不清楚";
		sale("8", "1", "别人的爆料").uid = "9";

		MySalePostsActivity mine = open(MySalePostsActivity.class, new Intent());
		ListView list = (ListView) mine.findViewById(R.id.listView);
		runUntil("my sales", () -> items(list).getCount() == 2);
		// getView with a null convertView builds a new row, so its texts can be read without the
		// list being laid out.
		View first = items(list).getView(0, null, list);
		assertEquals("男装五折", text(first, R.id.title_text));
		assertEquals(mine.getString(R.string.sale_post_text3), text(first, R.id.status_text));
		// A refused sale shows its reason after a fixed prefix, while the other sale's reason view
		// is GONE.
		assertEquals("小编回复：图片不清楚", text(first, R.id.reason_text));
		View second = items(list).getView(1, null, list);
		assertEquals(mine.getString(R.string.sale_post_text1), text(second, R.id.status_text));
		assertEquals(View.GONE, second.findViewById(R.id.reason_text).getVisibility());
	}
}
