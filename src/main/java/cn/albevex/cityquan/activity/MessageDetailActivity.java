/*
 * Shows one private-message conversation and lets the user send, page through, copy and delete
 * messages. The subclass binds the views and then calls initView, which builds the adapter and
 * list listeners and, unless postOnly is set, loads the first page. Each network call puts its
 * parameters in a map, builds a URL from them, and queues an ApiRequest under this activity's
 * request tag, with a callback object that holds this activity. The messageBlocks list is shared
 * with the adapter, and the expandable list shows it. Before the emoji panel opens, the list's
 * scroll spot is saved in lastPosition.
 */
package cn.albevex.cityquan.activity;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.MessageDetailAdapter;
import cn.albevex.cityquan.bean.DeleteMsgBean;
import cn.albevex.cityquan.bean.MessageDetailBean;
import cn.albevex.cityquan.common.LoadingDialog;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.util.LoginChecker;
import cn.albevex.cityquan.util.Refreshable;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.view.MyExpandableListView;
import cn.albevex.cityquan.view.ResizeRelativeLayout;

import com.rockerhieu.emojicon.view.FaceRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息详情页
 */
public class MessageDetailActivity extends InputFaceActivity implements Refreshable {
    EditText contentEdit;
    TextView replyView;
    ImageView backButton;
    TextView titleView;
    ResizeRelativeLayout rootLayout;
    MyExpandableListView listView;

    ImageView faceButton;
    FaceRelativeLayout faceLayout3;

    /**
     * When true, initView skips the first load, so the list starts empty and only the input is
     * used.
     */
    boolean postOnly;
    String plId;
    String author;
    /**
     * Sent as pmtype when loading; the subclass replaces it only if the intent carries a "pmtype"
     * extra.
     */
    String pmType = "1";
    String toUid;

    PopupWindow popupWindow;
    ArrayList<MessageDetailBean.MessageBlock> messageBlocks;
    MessageDetailAdapter adapter;
    LoadingDialog loadingDialog;

    /**
     * x holds the last visible list position and y holds the gap from that row's top to the list's
     * bottom edge; see saveLastPosition.
     */
    Point lastPosition;

    /**
     * Sent as pmid only from page 2 on; page 1 always sends "0", whatever this holds.
     */
    String lastPmId = "0";
    int perPage = 10;
    int page = 1;
    boolean pending = false;
    boolean refreshable = true;


    /**
     * Must run after the views are bound, because every step here uses the view fields.
     */
    void initView() {
        setupEmojiInput(rootLayout, faceLayout3, faceButton, contentEdit);
        // 设置下拉刷新文字
        listView.setRefreshHeadText("下拉加载更多", "松开加载更多", "正在加载...");
        listView.setLoadMoreText("上拉刷新", "松开刷新", "正在刷新...");
        initListeners();

        if (!postOnly) {
            loadMessages();
        }

        ScreenUtils.getScreenWidth(this);
        ViewUtil.setDoubleClickAction(findViewById(R.id.top), this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        contentEdit.requestFocus();
    }


    @Override
    public void refresh() {
        ViewUtil.scrollToTop(listView);
    }


    /**
     * Also creates the loading dialog and the shared messageBlocks list, so sendMessage,
     * loadMessages and deleteMessage need this to have run first.
     */
    void initListeners() {
        loadingDialog = new LoadingDialog(this);
        titleView.setText(author);
        messageBlocks = new ArrayList<MessageDetailBean.MessageBlock>();
        adapter = new MessageDetailAdapter(this, messageBlocks);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new MessageGroupClickListener(this));
        listView.setOnTouchListener(new MessageTouchListener(this));
        // The pull-down (refresh) callback is MessageLoadMoreListener and the pull-up (load-more)
        // callback is MessageRefreshListener, which follows the header texts set in initView.
        listView.setOnRefreshListener(new MessageLoadMoreListener(this));
        listView.setOnLoadMoreListener(new MessageRefreshListener(this));
        listView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
        listView.addOnLayoutChangeListener(new MessageLayoutChangeListener(this));
    }


    /**
     * Posting to the list delays the scroll until the list has run its current layout pass.
     */
    void scrollToPosition(int groupPosition, final int offset) {
        listView.post(new ScrollToPositionRunnable(this, offset, groupPosition));
    }

    /**
     * Selecting count - 1 jumps to the last row of the flattened list, headers and footers
     * included.
     */
    void scrollToBottom() {
        listView.setSelection(listView.getCount() - 1);
    }

    @Override
    protected void toggleFacePanel() {
        // The position is saved only when the face button is not selected and no keyboard is up,
        // that is, when the input area is about to grow from closed.
        if (!faceButton.isSelected() && !isKeyboardShown()) {
            saveLastPosition();
        }
        super.toggleFacePanel();
    }

    @Override
    protected void switchToFacePanel() {
        // Saves only when the panel is still hidden, so switching while it is already shown keeps
        // the first saved position.
        if (faceLayout3.getVisibility() != View.VISIBLE) saveLastPosition();
        super.switchToFacePanel();
    }

    /**
     * Example: a list 800 px tall whose last visible child starts at 650 px gives delta 150,
     * stored with that child's list position. If no children are laid out, lastPosition is left
     * unchanged.
     */
    private void saveLastPosition() {
        int childCount = listView.getChildCount();
        if (childCount != 0) {
            int delta = listView.getHeight() - listView.getChildAt(childCount - 1).getTop();
            lastPosition = new Point(listView.getLastVisiblePosition(), delta);
        }
    }

    void goBack() {
        finish();
    }

    void showMoreMenu() {
        LoginChecker.getInstance().checkLogin(this, new MessageDetailSendConfirm(this));
    }


    /**
     * The same params map is used to sign the URL and is also passed to the request. The newLine
     * flag is handed to the callback.
     */
    void sendMessage(String msg, final boolean newLine) {
        // The null check lets this run before initListeners has created the dialog.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance(this).getUid());
        params.put("touid", toUid);
        params.put("username", UserSession.getInstance(this).getUsername());
        params.put("hash", UserSession.getInstance(this).getHash());
        params.put("message", msg);
        String url = RequestSigner.buildSignedUrl(ApiUrls.pmsSendUrl(), params);
        ApiRequest request = new ApiRequest<MessageDetailBean.MessageDetailBeanItem>(this, url,
                params, MessageDetailBean.MessageDetailBeanItem.class, new MessageDetailLoadCallback(this, this, newLine));
        RequestManager.getInstance(this).addToRequestQueue(request, getRequestTag());
    }

    void loadMessages() {
        listView.setRefleshHeadVisibility();
        Map<String, String> params = new HashMap<String, String>();
        params.put("pmtype", pmType);
        params.put("plid", plId);
        params.put("touid", toUid);
        params.put("hash", UserSession.getInstance(this).getHash());
        params.put("uid", UserSession.getInstance(this).getUid());
        // Page 1 asks from pmid 0, and later pages continue from lastPmId. Both page and perpage
        // go as decimal strings, for example "2" and "10".
        if (page == 1) {
            params.put("pmid", "0");
        } else {
            params.put("pmid", lastPmId);
        }
        params.put("page", "" + page);
        params.put("perpage", "" + perPage);
        ApiRequest request = new ApiRequest<MessageDetailBean>(this,
                RequestSigner.buildUrl(ApiUrls.pmsDetailUrl(), params), MessageDetailBean.class,
                new MessageDetailCallback(this, this));
        RequestManager.getInstance(this).addToRequestQueue(request, getRequestTag());
    }


    /**
     * pmtype is always "2" here, not the pmType field. The group and child positions go to the
     * callback so it can find the row in the list.
     */
    final void deleteMessage(MessageDetailBean.MessageDetailBeanItem item, final int groupPosition, final int childPosition) {
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance(this).getUid());
        params.put("hash", UserSession.getInstance(this).getHash());
        params.put("pmtype", "2");
        params.put("plid", plId);
        params.put("pmid", item.getPmid());
        String url = RequestSigner.buildSignedUrl(ApiUrls.pmsDeleteUrl(), params);
        ApiRequest request = new ApiRequest<DeleteMsgBean>(this, url,
                params, DeleteMsgBean.class,
                new DeleteMessageCallback(this, this, groupPosition, childPosition));
        RequestManager.getInstance(this).addToRequestQueue(request, getRequestTag());
    }

    /**
     * Expands every group the adapter now reports, so it must be called again after groups are
     * added.
     */
    final void expandAllGroups() {
        int count = adapter.getGroupCount();
        for (int position = 0; position < count; position++)
            listView.expandGroup(position);
    }

    /**
     * Trims before the check, so input made only of spaces counts as empty and shows the toast.
     */
    boolean checkInputNotEmpty() {
        String content = contentEdit.getText().toString().trim();
        if (StringUtils.isBlankOrNull(content)) {
            ToastUtil.showToastResource(R.string.message_no_empty);
            return false;
        }


        return true;
    }

    /**
     * The copy and delete actions are bound before the window is built, so they carry this
     * message's item and list positions.
     */
    void showPopupWindow(View view, MessageDetailBean.MessageDetailBeanItem item, int groupPosition, int childPosition) {
        View popupView = LayoutInflater.from(
                getApplicationContext()).inflate(
                R.layout.messageinfo_popupwindow_layout, null);
        bindPopupActions(popupView, item, groupPosition, childPosition);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);

        // A background drawable plus outside-touchable lets a touch outside the popup dismiss it.
        Drawable transparentDrawble = getResources().getDrawable(
                R.color.transparent);
        popupWindow.setBackgroundDrawable(transparentDrawble);
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        boolean mine = UserSession.getInstance(this).getUid().equals(item.getAuthorid());
        // Offsets are in screen pixels. For the current user's own message the popup lines up with
        // the view's left edge; for other messages it moves 100 px left. In both cases it sits 53
        // px above the view.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, mine ? location[0] : location[0] - 100, location[1] - 53);
    }

    private void bindPopupActions(View popupView, MessageDetailBean.MessageDetailBeanItem item, int groupPosition, int childPosition) {
        TextView copyView = (TextView) popupView.findViewById(R.id.popup_copy);
        TextView deleteView = (TextView) popupView.findViewById(R.id.popup_delete);
        copyView.setOnClickListener(new CopyMessageClickListener(this, item));
        deleteView.setOnClickListener(new DeleteMessageClickListener(this, groupPosition, childPosition));
    }

    final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * Each match is the whole img element with its inner text. The face name is the text between
     * the last fixed path segment and the last ".gif" in that tag, so <img
     * src=".../seg/smile.gif">x</img> becomes {smile}. A matched tag without both markers makes
     * substring throw.
     */
    public String convertEmojiTags(String html) {
        Pattern pattern = Pattern.compile("<img[^>]*>([^<]*)</img>");
        Matcher matcher = pattern.matcher(html);

        while (matcher.find()) {
            String tag = matcher.group(0);
            String faceTag = tag.substring(tag.lastIndexOf("xiguamama/") + "xiguamama/".length(), tag.lastIndexOf(".gif"));
            // String.replace swaps every copy of the same tag at once, while the matcher keeps
            // scanning the original input.
            html = html.replace(tag, "{" + faceTag + "}");
        }
        return html;
    }

}
