/*
 * Two-wheel picker for choosing a forum. The left wheel lists parent groups and the right wheel
 * lists the sub-forums of the selected parent. loadData sends a signed request for the group list,
 * hiding the ok button and showing a progress bar while it runs, and PostForumsCallback handles
 * the reply. Parent wheel changes go through PostTypeParentListener into updateChildItems, and
 * child wheel changes go through PostTypeChildListener. The ok button reports the child under the
 * child wheel to the BasePopup listener.
 */
package cn.albevex.cityquan.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.BaseActivity;
import cn.albevex.cityquan.bean.PostForumsBean;
import cn.albevex.cityquan.bean.PostForumsItemBean;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.view.WheelView;
import cn.albevex.cityquan.view.a.ListWheelAdapter;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostTypePopup extends BasePopup implements OnClickListener, OnTouchListener {
    PostForumsItemBean selectedParent;
    PostForumsItemBean selectedChild;
    WheelView typeWheel;
    private WheelView childWheel;
    String typeId;
    String groupId;
    View progressBar;
    List<PostForumsItemBean> parentItems;
    List<PostForumsItemBean> childItems;
    /**
     * Half the screen width in pixels, passed to each ListWheelAdapter; on a 1080 px wide screen
     * it is 540.
     */
    int halfWidth;
    View okButton;
    private String site;

    /**
     * The lists are created before init() runs, because the wheel listeners and updateChildItems
     * read and fill them.
     */
    public PostTypePopup(Context context, View anchor, String title, String selectedTypeId, String selectedGroupId,
                         String site) {
        super(context);
        this.anchorView = anchor;
        this.typeId = selectedTypeId;
        this.groupId = selectedGroupId;
        this.site = site;
        this.parentItems = new ArrayList<PostForumsItemBean>();
        this.childItems = new ArrayList<PostForumsItemBean>();
        this.halfWidth = ScreenUtils.getScreenWidth(context) / 2;
        this.title = title;
        init();
    }

    @Override
    protected void createView() {
        View wrap = LayoutInflater.from(context).inflate(R.layout.choose_post_type, null);
        this.typeWheel = (WheelView) wrap.findViewById(R.id.wv_type);
        this.childWheel = (WheelView) wrap.findViewById(R.id.wv_type_child);
        this.progressBar = wrap.findViewById(R.id.progresssbar);

        typeWheel.addChangingListener(new PostTypeParentListener(this));
        childWheel.addChangingListener(new PostTypeChildListener(this));

        this.contentView = wrap.findViewById(R.id.type_wrap);
        this.background = wrap.findViewById(R.id.background_view);
        background.setOnTouchListener(this);

        this.okButton = wrap.findViewById(R.id.ok);
        okButton.setOnClickListener(this);
        wrap.findViewById(R.id.cancel).setOnClickListener(this);

        TextView titleView = (TextView) wrap.findViewById(R.id.title);
        titleView.setText(title);

        // 设置PopupWindow的View
        this.popup = new PopupWindow(wrap, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体的背景
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        popup.update();
        // Closing the popup resets the arrow icon through PostTypeDismissListener.
        popup.setOnDismissListener(new PostTypeDismissListener(this));
    }

    @Override
    protected void loadData() {
        requestForums();
    }

    /**
     * Requires selectedParent to be set. A null forum list gives an empty child wheel, and in that
     * case selectedChild keeps its earlier value.
     */
    final void updateChildItems() {
        childItems.clear();
        List<PostForumsItemBean> subBeans = selectedParent.getForums();
        if (subBeans != null) {
            childItems.addAll(subBeans);
        }
        // A new adapter is built on each call so that the wheel shows the refreshed list.
        childWheel.setAdapter(new ListWheelAdapter<PostForumsItemBean>(context, childItems, halfWidth));
        if (childItems.size() > 0) {
            selectedChild = childItems.get(0);
        }
    }

    private void requestForums() {
        okButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("case", "group");
        // The query carries case=group, the session user's uid and the site, and RequestSigner
        // builds the signed URL from them.
        map.put("uid", UserSession.getInstance(context).getUid());
        map.put("site", site);
        String url = RequestSigner.buildUrl(ApiUrls.allForumsListUrl(), map);
        ApiRequest request = new ApiRequest<PostForumsBean>(context, url, PostForumsBean.class,
                new PostForumsCallback(this, context));
        // context must be a BaseActivity, whose request tag groups this request in the queue.
        RequestManager.getInstance(context).addToRequestQueue(request, ((BaseActivity) context).getRequestTag());
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                if (listener != null) {
                    // The item under the child wheel is read directly instead of using
                    // selectedChild; when there are no children, the listener receives null.
                    listener.onSelected(childItems.size() > 0 ? (PostForumsItemBean) childItems.get(childWheel
                            .getCurrentItem()) : null);
                }
                dismiss();
                break;
        }
    }

}
