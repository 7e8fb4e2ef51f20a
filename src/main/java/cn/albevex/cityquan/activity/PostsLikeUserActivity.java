/*
 * Lists the users who liked a thread, page by page, in an XListView backed by
 * MineSearchFanAdapter. start opens the view-binding subclass with tid and site extras; once the
 * views are bound, setupViews sets the title, builds the list and requests page 1. Each request
 * reads tid and site from the intent and sends the current pageNumber. onPraiseLoaded, given a
 * response's beans and error code, merges the converted results into fans and chooses the empty or
 * error state. Pull-to-refresh resets to page 1, and load-more advances pageNumber before
 * requesting.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.MineSearchFanAdapter;
import cn.albevex.cityquan.bean.MineSearchFanBean;
import cn.albevex.cityquan.bean.YeahPraiseBean;
import cn.albevex.cityquan.bean.YeahPraiseListBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.Refreshable;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

//帖子点赞用户列表界面
public class PostsLikeUserActivity
        extends SwipeActivity implements XListView.XListViewListener, Refreshable
{
    View headView;
    XListView listView;
    View loadingView;
    View emptyView;
    TextView titleView;
    private ArrayList<MineSearchFanBean> fans;
    private MineSearchFanAdapter adapter;
    /**
     * 1-based page number sent as page; a value of 1 also makes the next result replace the list.
     */
    int pageNumber = 1;
    /**
     * Page size sent as prepage and used to detect the last page.
     */
    private int pageSize = 20;
    XListView.OnAutoLoadListener autoLoadListener = new PostsLikeUserLoadMoreListener(this);

    public static void start(Context context, String threadId, String site)
    {
        // Targets the subclass, which binds the views and calls setupViews; the extras are read
        // back in loadPraiseUsers.
        Intent intent = new Intent(context, PostsLikeUserActivity_.class);
        intent.putExtra("tid", threadId);
        intent.putExtra("site", site);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public void close()
    {
        finish();
    }

    @Override
    public void refresh()
    {
        // Refreshable entry point; it only scrolls to the top and does not reload.
        ViewUtil.scrollToTop(this.listView);
    }

    public void setupViews()
    {
        this.titleView.setText(R.string.yeah_loves_activity);
        // The header is registered with ViewUtil.setDoubleClickAction together with this activity
        // as the Refreshable.
        ViewUtil.setDoubleClickAction(this.headView, this);

        setupList();

        loadPraiseUsers();
    }

    void setupList()
    {
        // Resets paging and swaps in a fresh list and adapter.
        this.pageNumber = 1;

        this.fans = new ArrayList();
        this.adapter = new MineSearchFanAdapter<>(this, this.fans);
        this.listView.setAdapter(this.adapter);

        this.listView.setXListViewListener(this);
        this.listView.setPullRefreshEnable(true);
        this.listView.setPullLoadEnable(true);
        this.listView.setAutoLoadListener(this.autoLoadListener);



        // Retry after an error goes through PostsLikeUserShowListener.
        this.emptyViewHelper.setRetryListener(new PostsLikeUserShowListener(this));
    }

    final void loadPraiseUsers()
    {
        // 4 is View.INVISIBLE, so the empty view hides while the request runs.
        this.emptyView.setVisibility(4);
        HashMap<String, Object> params = new HashMap();
        params.put("uid", UserSession.getInstance(this).getUid());
        params.put("page", this.pageNumber + "");
        params.put("prepage", this.pageSize + "");
        // tid and site are read from the intent on every call rather than kept in fields.
        params.put("tid", getIntent().getStringExtra("tid"));
        params.put("site", getIntent().getStringExtra("site"));
        String apiUrl = RequestSigner.buildUrl(ApiUrls.threadPraiseListUrl(), params);
        ApiRequest<YeahPraiseListBean> apiRequest = new ApiRequest<>(this, apiUrl, YeahPraiseListBean.class, new PostsLikeUserCallback(this, this));

        RequestManager.getInstance(this).addToRequestQueue(apiRequest, getRequestTag());
    }

    final void onPraiseLoaded(ArrayList<YeahPraiseBean> beans, int errCode)
    {
        // A null list leaves fans unchanged, and only the empty check below runs.
        if (beans != null)
        {
            // Page 1 replaces the list; later pages append to it.
            if (this.pageNumber == 1) {
                this.fans.clear();
            }
            for (YeahPraiseBean bean : beans) {
                this.fans.add(bean.toSearchFanBean());
            }
            // Fewer than pageSize items marks the last page: 13 results on page 2 show the no-more
            // footer, while 20 leave loading on.
            this.listView.setNoMoreView(beans.size() < this.pageSize);
            // An empty later page changes nothing, but an empty first page still notifies so that
            // the cleared list is drawn.
            if (!beans.isEmpty() || this.pageNumber == 1) {
                this.adapter.notifyDataSetChanged();
            }
        }
        // The empty state shows only when nothing is listed; a positive errCode shows the error
        // view, otherwise the no-likes image and text.
        if (this.fans.isEmpty()) {
            if (errCode > 0) {
                this.emptyViewHelper.showEmptyError(this.emptyView, errCode);
            } else {
                this.emptyViewHelper.showEmptyRes(this.emptyView, R.mipmap.mo_people, R.string.empty_yeah_loves);
            }
        }
    }

    @Override
    public void onRefresh(XListView listView)
    {
        this.pageNumber = 1;
        loadPraiseUsers();
    }

    @Override
    public void onLoadMore(XListView listView)
    {
        // The page advances before the request, so loadPraiseUsers sends the next page number.
        this.pageNumber += 1;
        loadPraiseUsers();
    }
}
