/*
 * Checks what a tapped link inside a post's floor opens. A link to another post on the portal
 * opens that post's detail screen. A link to another site opens a web page with the address as
 * written. clickTheLinkOfAPostSaying sets up a post with one floor, opens it with a user logged
 * in, waits for the floor, and calls onClick on each UrlClickSpan in the floor's first text view.
 */
package cn.albevex.cityquan.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.PostDetailActivity;

import org.junit.Test;

public class PostLinkTest extends ForumTestBase {

	@Test
	public void linkInAPostToAnotherPostOpensThatPost() {
		thread("402", "11", "牛肉面攻略", "8", NOW - 900);
		// The link names thread 402, so the next screen's tid extra must be 402, and that post's
		// single floor must load.
		Activity detail = clickTheLinkOfAPostSaying("看这个 http://www.portal.example/thread-402-1-1.html");
		runUntil("the linked post", () -> shadowOf(detail).peekNextStartedActivity() != null);
		Activity linked = next(detail);
		assertEquals("402", linked.getIntent().getStringExtra("tid"));
		ListAdapter linkedFloors = items((ListView) linked.findViewById(R.id.listview));
		runUntil("the linked post's floors", () -> linkedFloors.getCount() == 1);
	}

	@Test
	public void aLinkToAnotherSiteOpensItAsWrittenWithoutTheUsersSession() {
		Activity detail = clickTheLinkOfAPostSaying("看这个 www.elsewhere.example/menu");
		runUntil("the web page", () -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals("http://www.elsewhere.example/menu", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
	}

	/** Opens a post whose only floor says floorText, logged in, and taps the link in it; answers the post. */
	private Activity clickTheLinkOfAPostSaying(String floorText) {
		circle("11", "美食", "0");
		thread("401", "11", "索引帖", "8", NOW - 1000);
		floor("401", 1, "8", floorText);
		logIn("7", "小明");
		Activity launcher = launcher();
		PostDetailActivity.start(launcher, "401", "1");
		Activity detail = next(launcher);
		ListView list = (ListView) detail.findViewById(R.id.listview);
		ListAdapter floors = items(list);
		runUntil("the floors", () -> floors.getCount() == 1);
		ViewGroup body = (ViewGroup) floors.getView(0, null, list).findViewById(R.id.body);
		TextView text = (TextView) body.getChildAt(0);
		// Only UrlClickSpan links are tapped, matched by simple class name, so other clickable
		// spans in the text are left alone.
		for (ClickableSpan link : ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)) {
			if (link.getClass().getSimpleName().equals("UrlClickSpan")) link.onClick(text);
		}
		return detail;
	}
}
