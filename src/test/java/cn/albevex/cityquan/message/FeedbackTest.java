/*
 * Checks that the feedback entry of the logged-in mine menu opens the feedback SDK with the user's
 * uid. It starts the home activity with 阿甲's session and opens the mine tab. Among the children of
 * list row 3 it finds the entry labelled 意见反馈 and clicks it. Then it reads FeedbackAPI's static
 * openCount and appExtInfo.
 */
package cn.albevex.cityquan.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.HomeActivity_;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.AccountState;

public class FeedbackTest extends MessageTestBase {

	@Test
	public void theMineMenusFeedbackItemOpensTheFeedbackServiceWithTheUser() throws Exception {
		AccountState.User a = user("阿甲");
		as(a);
		// openCount is static and outlives a test, so it is reset before the click that must raise
		// it to one.
		FeedbackAPI.openCount = 0;
		HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
		home.findViewById(R.id.mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment mine = home.getSupportFragmentManager().findFragmentByTag("mMineFragment");
		Fragment user = mine.getChildFragmentManager().findFragmentByTag("mUserInfoFragment");
		ListView menu = (ListView) user.getView().findViewById(R.id.lv_mine_menu);

		ViewGroup fixed = (ViewGroup) menu.getAdapter().getView(3, null, menu);
		View feedback = null;
		// Children without tv_label are skipped by the null check; the last matching child wins,
		// and feedback stays null, failing the click, if none matches.
		for (int i = 0; i < fixed.getChildCount(); i++) {
			TextView label = (TextView) fixed.getChildAt(i).findViewById(R.id.tv_label);
			if (label != null && "意见反馈".equals(label.getText().toString())) feedback = fixed.getChildAt(i);
		}
		feedback.performClick();
		assertEquals(1, FeedbackAPI.openCount);
		assertEquals(a.uid, FeedbackAPI.appExtInfo.getString("uid"));
	}
}
