/*
 * Hosts the post list of one topic inside YeahListFragment2, with a title that the fragment can
 * update and a button for writing a new post. The fragment is created once and looked up again by
 * tag after recreation. A pending-posts loader registers in onResume and unregisters in onDestroy,
 * and when one of its posts succeeds, the new bean is pushed into the fragment. refresh, given to
 * the header's double-click action, forwards to the fragment.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.YeahListBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.fragment.YeahListFragment2;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.Refreshable;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.util.YeahPendingPostsView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class YeahListActivity extends SwipeActivity implements View.OnClickListener, YeahListFragment2.TopicNameListener, Refreshable {

    private String topicId;
    private String topicTitle;

    private ViewGroup errorLayout;

    private YeahListFragment2 listFragment;

    private YeahPostsView loader;

    private TextView titleView;

    public static void start(Context context, String topicId, String topicTitle) {
        Intent mIntent = new Intent(context, YeahListActivity.class);
        // The topic id goes under the same extra key that onCreate reads back.
        mIntent.putExtra("", topicId);
        mIntent.putExtra("topic_title", topicTitle);
        context.startActivity(mIntent);
    }

    public static void startNewTask(Context context, String topicId) {
        Intent mIntent = new Intent(context, YeahListActivity.class);
        mIntent.putExtra("", topicId);
        mIntent.putExtra("topic_title", "");
        // NEW_TASK lets callers without an activity context start this screen. The title starts
        // empty and onTopicName can fill it later.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yeah_list);

        topicId = getIntent().getStringExtra("");
        topicTitle = getIntent().getStringExtra("topic_title");

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        errorLayout = (ViewGroup) findViewById(R.id.ll_error);
        loader = new YeahPostsView(this, progressBar, errorLayout);

        titleView = (TextView) findViewById(R.id.tv_title);
        ImageView imageView = (ImageView) findViewById(R.id.iv_right);

        titleView.setText(topicTitle);

        imageView.setImageResource(R.drawable.photoico_selector);

        imageView.setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);

        ViewUtil.setDoubleClickAction(findViewById(R.id.header), this);

        // Only the first creation adds the fragment. After recreation the manager restores it, and
        // it is found by the same "fragment" tag.
        if (savedInstanceState == null) {
            listFragment = YeahListFragment2.newInstance(topicId);
            listFragment.setTopicNameListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, listFragment, "fragment").commit();
        } else {
            listFragment = (YeahListFragment2) getSupportFragmentManager().findFragmentByTag("fragment");
        }
    }

    @Override
    public void onTopicName(String topicTitle) {
        // Empty names are ignored, so the title from the intent is kept.
        if (titleView != null && !TextUtils.isEmpty(topicTitle)) {
            titleView.setText(topicTitle);
        }
    }

    @Override
    public void refresh() {

        if (listFragment != null) {
            listFragment.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.iv_right:
            // Writing requires a logged-in user; the composer receives this topic's id and title.
            if (UserSession.getInstance(this).hasUid()) {
                EventTracker.onEvent(this, "");
                WriteYeahActivity.launchWithTag(this, topicId, topicTitle);
            } else {
                LoginActivity.startLogin(this);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loader.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loader.unregister();
    }

    /**
     * A successful pending post is added to the fragment's list after the base class has handled
     * it.
     */
    private class YeahPostsView extends YeahPendingPostsView {

        public YeahPostsView(Context context, ProgressBar progressBar, ViewGroup errorView) {
            super(context, progressBar, errorView);
        }

        @Override
        protected void onPostSuccess(YeahListBean bean) {
            super.onPostSuccess(bean);

            if (listFragment != null) {
                listFragment.addNewBean(bean);
            }
        }
    }

}
