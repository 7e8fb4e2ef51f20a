/*
 * Shows the exchange of replies between the logged-in user and one other user in a thread, fetched
 * in one request into an XListView through PostDetailAdapter2. Once the view fields are bound,
 * initViews sets up the list and starts loadPosts; pull-to-refresh, reload and a returning reply
 * all call loadPosts again. Adapter callbacks lead to replying, opening a user page or reporting,
 * and each of these proceeds only when BannerJumper.requireLogin returns false. Replies made from
 * this screen are summed in replyCount and handed back to the caller as a result when the screen
 * closes.
 */
package cn.albevex.cityquan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.PostDetailAdapter2;
import cn.albevex.cityquan.adapter.SplitMessageAdapter;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.bean.PostDetailBean;
import cn.albevex.cityquan.common.BannerJumper;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class PostsChatActivity
        extends SwipeActivity
        implements SplitMessageAdapter.ActionListener, XListView.XListViewListener
{
    /**
     * threadId, site, replyUserName and replyUid arrive as intent extras; replyUid names the other
     * participant and is sent as uid in loadPosts.
     */
    String threadId;
    String site;
    String replyUserName;
    String replyUid;
    TextView titleView;
    XListView listView;
    View loadingView;
    View emptyView;
    ArrayList<PostDetailBean.PostDetailItemBean> messages;
    PostDetailAdapter2 adapter;
    String replyHint;
    /**
     * Sum of the reply totals reported back from ReplyActivity; zero means finishing sets no
     * result.
     */
    int replyCount = 0;
    private XListView.OnAutoLoadListener autoLoadListener = new PostsChatLoadListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created here so the adapter built later in setupList receives a non-null list.
        this.messages = new ArrayList();
    }

    // Called once the views have been bound
    public void initViews()
    {
        setupList();
        loadPosts();
    }

    private void setupList()
    {
        // 0 is View.VISIBLE, so both the loading view and the list show while the first request
        // runs.
        this.loadingView.setVisibility(0);
        this.listView.setVisibility(0);
        // The title inserts replyUserName into the posts_chat_title format string.
        this.titleView.setText(String.format(getResources().getString(R.string.posts_chat_title), new Object[] { this.replyUserName }));
        // loadPosts sends no page parameter and onLoadMore does nothing, so loading more is off
        // and only pull-to-refresh remains; auto-load is cleared and the no-more footer shown.
        this.listView.setPullLoadEnable(false);
        this.listView.setPullRefreshEnable(true);
        this.listView.setXListViewListener(this);

        this.adapter = new PostDetailAdapter2<>(this, this.messages);
        this.adapter.setActionListener(this);
        this.listView.setAdapter(this.adapter);

        this.listView.setAutoLoadListener(null);
        this.listView.setNoMoreView(true);
    }

    public void reload()
    {
        // 8 hides the empty view (GONE) and 0 shows the loading view before the request is
        // repeated.
        this.emptyView.setVisibility(8);
        this.loadingView.setVisibility(0);


        loadPosts();
    }

    public void finishWithResult()
    {
        // With no replies counted the activity finishes without setting a result; otherwise
        // RESULT_OK (-1) carries the total as a string under replyTotal.
        if (this.replyCount != 0)
        {
            Intent i = new Intent();
            i.putExtra("replyTotal", String.valueOf(this.replyCount));
            setResult(-1, i);
        }
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // Back goes through finishWithResult so the reply count reaches the caller.
        finishWithResult();
    }

    public void report(String isTopic, String author, String authorid, String replyId, String message)
    {
        // Shows the confirmation dialog only when requireLogin returns false and replyId is not
        // blank.
        if ((!BannerJumper.requireLogin(this)) && (!StringUtils.isBlankOrNull(replyId))) {
            showReportDialog(isTopic, author, authorid, replyId, message);
        }
    }

    // Replies to the latest message that was not written by the logged-in user
    public void replyToLastOtherUser()
    {
        String uid = UserSession.getInstance(MyApplication.getAppContext()).getUid();
        // Stops when login is required or the session has no uid.
        if ((BannerJumper.requireLogin(this)) || (StringUtils.isBlankOrNull(uid))) {
            return;
        }
        // Walking from the end finds the newest message first: with the user's own messages at
        // indices 4 and 3 and another user's at 2, index 2 is answered. Null items, null user info
        // and the user's own messages are skipped; if none qualify, nothing opens.
        for (int i = this.messages.size() - 1; i >= 0; i--)
        {
            PostDetailBean.PostDetailItemBean obj = this.messages.get(i);
            if (obj != null)
            {
                PostDetailBean.PostDetailItemBean.UserInfo item = obj.getUserinfo();
                if ((item != null) && (!uid.equals(item.getUid())))
                {
                    // Request code 100 routes the outcome to onActivityResult.
                    ReplyActivity.loginThenReplyWithImage(this, 100, obj.getFid(), obj.getTid(), obj.getSite(), obj.getPid(), this.replyHint);
                    break;
                }
            }
        }
    }

    public void replyTo(String fid, String tid, String pid, String site)
    {
        // The event is tracked before the login check, so it is recorded even when the reply
        // screen does not open.
        EventTracker.track(this, "yangq_quanzi_tzxq_lchf");
        if (!BannerJumper.requireLogin(this)) {
            ReplyActivity.loginThenReplyWithImage(this, 100, fid, tid, site, pid, this.replyHint);
        }
    }

    @Override
    public void onRefresh(XListView listView)
    {
        loadPosts();
    }

    @Override
    public void onLoadMore(XListView listView) {}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only an OK result for request 100 that carries data is counted.
        if ((resultCode == -1) && (requestCode == 100) && (null != data))
        {
            String sn = data.getStringExtra("replyTotal");
            // A blank or missing total counts as 0; totals of 1 and then 2 leave replyCount at 3.
            int sum = StringUtils.isBlankOrNull(sn) ? 0 : Integer.parseInt(sn);
            // Accumulated across several replies, then handed back by finishWithResult.
            this.replyCount += sum;
            // The list shows its refresh state while loadPosts fetches the dialogue again with the
            // new reply.
            this.listView.startRefresh();


            loadPosts();
        }
    }

    private void loadPosts()
    {
        final UserSession userSession = UserSession.getInstance(this);
        // Without a session no request is made.
        if (userSession == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap();

        // uid carries the other participant from the replyUid extra and login_uid the signed-in
        // user.
        params.put("uid", this.replyUid);
        params.put("login_uid", UserSession.getInstance(MyApplication.getAppContext()).getUid());

        params.put("site", this.site);
        params.put("tid", this.threadId);
        params.put("parsemessage", Integer.valueOf(2));
        params.put("hash", userSession.getHash());
        // RequestSigner.buildUrl folds the parameters, including the session hash, into the
        // dialogue URL.
        String api = RequestSigner.buildUrl(ApiUrls.threadDialogueUrl(), params);


        ApiRequest<PostDetailBean> request = new ApiRequest(this, api, PostDetailBean.class, new PostsChatCallback(this, this));
        enqueueRequest(request);
    }

    public void showReportDialog(String isTopic, String author, String authorid, String pid, String message)
    {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("举报").setMessage("确定要举报吗？").setPositiveButton("确定", new PostsChatReportListener(this, pid, author, authorid, isTopic, message)).setNegativeButton("取消", new PostsChatDismissListener(this)).create();
        // Touches outside do not cancel, so the dialog closes only through a button or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onReplyClick(int position)
    {
        // The position indexes the adapter, whose items are cast to PostDetailItemBean.
        PostDetailBean.PostDetailItemBean item = (PostDetailBean.PostDetailItemBean)this.adapter.getItem(position);
        replyTo(item.getFid(), item.getTid(), item.getPid(), item.getSite());
    }

    @Override
    public void onPraiseClick(int position) {}

    @Override
    public void onIconClick(int position)
    {
        if (!BannerJumper.requireLogin(this)) {
            UserActivity.open(this, ((PostDetailBean.PostDetailItemBean)this.adapter.getItem(position)).getAuthorid());
        }
    }

    @Override
    public void onReportClick(int position)
    {
        PostDetailBean.PostDetailItemBean item = (PostDetailBean.PostDetailItemBean)this.adapter.getItem(position);
        // An item whose position is 1 is tracked under the report event and sent with isTopic "1";
        // every other item uses the floor event and "0".
        EventTracker.track(this, item.getPosition() == 1 ? "yangq_quanzi_tzxq_report" : "yangq_quanzi_tzxq_lcjb");


        report(item.getPosition() == 1 ? "1" : "0", item.getAuthor(), item.getAuthorid(), item.getPid(), item.getMessage());
    }

    @Override
    public void onRefresh() {}

    @Override
    public void onContentClick(int position) {}

    @Override
    public void onChatClick(int position) {}
}
