/*
 * Shows the user's yeah list in a single YeahListFragment added to the content area. A
 * YeahPendingPostsView subclass drives the top progress bar and the error layout. initViews runs
 * from the binding subclass MineYeahActivity_ during onCreate: it adds the fragment, hooks title
 * double clicks and replaces any earlier loader. The loader is registered in every onResume and
 * unregistered in onDestroy, and it refreshes the fragment when a post succeeds.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.YeahListBean;
import cn.albevex.cityquan.fragment.YeahListFragment;
import cn.albevex.cityquan.util.Refreshable;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.util.YeahPendingPostsView;

public class MineYeahActivity extends SwipeActivity implements Refreshable {

    ImageView backButton;
    TextView titleView;
    LinearLayout errorLayout;
    ProgressBar progressBar;

    YeahListFragment yeahFragment;

    View titleLayout;

    private YeahListLoader yeahLoader;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineYeahActivity_.class));
    }

    void initViews() {

        titleView.setText(getString(R.string.mine_yeah));
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        yeahFragment = YeahListFragment.create();
        // The fragment is added into R.id.content and the transaction is committed.
        tx.add(R.id.content, yeahFragment);
        // commit is asynchronous, so the fragment is attached only when the transaction executes,
        // not on return.
        tx.commit();
        ViewUtil.setDoubleClickAction(findViewById(R.id.title_layout), this);

        // A loader from an earlier initViews call is unregistered before it is replaced, so it is
        // not left registered.
        if (yeahLoader != null) {
            yeahLoader.unregister();
        }
        yeahLoader = new YeahListLoader(this, progressBar, errorLayout);
    }

    @Override
    public void refresh() {
        // yeahFragment is set in initViews and is null before it runs.
        yeahFragment.onRefresh();
    }

    void iv_back() {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initViews runs during onCreate, so the loader exists by the first onResume; register is
        // called on every resume.
        if(yeahLoader!=null){
            yeahLoader.register();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(yeahLoader!=null){
            yeahLoader.unregister();
        }
    }

    private class YeahListLoader extends YeahPendingPostsView {

        public YeahListLoader(Context context,ProgressBar topProgressBar,ViewGroup errorLayout){
            super(context,topProgressBar,errorLayout);
        }

        @Override
        protected void onPostSuccess(YeahListBean res) {
            // The base handling runs first, then the fragment's refresh is called.
            super.onPostSuccess(res);
            yeahFragment.refresh();
        }
    }
}
