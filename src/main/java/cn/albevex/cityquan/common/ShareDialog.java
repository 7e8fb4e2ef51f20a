/*
 * Bottom share sheet built on a full-screen PopupWindow: a dimmed background and a panel of share
 * targets that slide up on show and down on hide. The caller sets the ShareContent first; show
 * then plays the entry animations. A tap hands the content to a platform helper or, for Weibo,
 * starts WeiboShareActivity with it, and each click then calls hide. hide animates out, and
 * ShareDialogHideListener hides the root and posts the real dismissal. The WeChat and QQ helpers
 * are created on first use and reused, and QQ results reach their helper only if the host activity
 * passes onActivityResult on to this dialog.
 */
package cn.albevex.cityquan.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.ShareContent;
import cn.albevex.cityquan.util.TencentShareLogin;
import cn.albevex.cityquan.util.WeChatShare;
import cn.albevex.cityquan.util.WeiboLoginHelper;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 分享的底部弹出对话框
 */
public class ShareDialog extends PopupWindow implements View.OnClickListener {
    /**
     * Package-private so the show and hide listeners can reach them.
     */
    View rootGroup;
    View backgroundView;
    View contentLayout;
    private WeiboLoginHelper shareHelper;
    private TencentShareLogin qqShareHelper;
    private WeChatShare wxShareHelper;
    private ShareContent shareContent;
    private Activity activity;

    public ShareDialog(Activity act) {
        super(act);
        this.activity = act;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popwin_share, null);
        setContentView(contentView);

        initViews(contentView);
    }


    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    private void initViews(View contentView) {
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);

        rootGroup = contentView.findViewById(R.id.root_group);
        backgroundView = contentView.findViewById(R.id.background_view);
        contentLayout = contentView.findViewById(R.id.ll_content);
        TextView f = (TextView) contentView.findViewById(R.id.tv_share_wx_f);
        TextView l = (TextView) contentView.findViewById(R.id.tv_share_wx_l);
        TextView w = (TextView) contentView.findViewById(R.id.tv_share_wb);
        TextView qz = (TextView) contentView.findViewById(R.id.tv_share_qz);
        TextView qq = (TextView) contentView.findViewById(R.id.tv_share_qq);
        Button cancle = (Button) contentView.findViewById(R.id.bt_cancle);

        // The background and every share item go to onClick, so tapping the dim area also closes
        // the sheet.
        backgroundView.setOnClickListener(this);
        f.setOnClickListener(this);
        l.setOnClickListener(this);
        w.setOnClickListener(this);
        qz.setOnClickListener(this);
        qq.setOnClickListener(this);
        cancle.setOnClickListener(this);

        setBackgroundDrawable(new BitmapDrawable());
    }

    public void ensureShareHelper() {
        if (shareHelper == null) {
            shareHelper = new WeiboLoginHelper(activity);
        }
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Null until a QQ or Qzone share has been tapped, so results that arrive before that are
        // ignored.
        if (qqShareHelper != null) {
            qqShareHelper.handleActivityResult(requestCode, responseCode, intent);
        }
    }

    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // rootGroup is GONE after a previous hide, so it is made visible before the entry
        // animations.
        rootGroup.setVisibility(View.VISIBLE);
        Animation backgroundAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        backgroundView.startAnimation(backgroundAnim);

        Animation contentAnim = AnimationUtils.loadAnimation(activity, R.anim.push_up_in);
        contentLayout.startAnimation(contentAnim);
        contentAnim.setAnimationListener(new ShareDialogShowListener(this));
    }

    /**
     * Only animates; the PopupWindow is dismissed later by the task that ShareDialogHideListener
     * posts.
     */
    public void hide() {
        Animation backgroundAnim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
        backgroundView.startAnimation(backgroundAnim);

        Animation contentAnim = AnimationUtils.loadAnimation(activity, R.anim.push_up_out);
        contentLayout.startAnimation(contentAnim);
        contentAnim.setAnimationListener(new ShareDialogHideListener(this));
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // With no content nothing is shared, and the tap only closes the sheet.
        if (shareContent == null) {
            this.hide();
            return;
        }

        switch (v.getId()) {
            // The two WeChat entries differ only in the int passed to share.
            case R.id.tv_share_wx_f:
                if (wxShareHelper == null) {
                    wxShareHelper = new WeChatShare(activity);
                }
                wxShareHelper.share(shareContent, 0);
                break;
            case R.id.tv_share_wx_l:
                if (wxShareHelper == null) {
                    wxShareHelper = new WeChatShare(activity);
                }
                wxShareHelper.share(shareContent, 1);
                break;
            case R.id.tv_share_wb:
                //新浪微博
                Intent wbShare = new Intent(activity, WeiboShareActivity.class);
                // ShareContent travels as an Intent extra, so it must be Serializable or
                // Parcelable.
                wbShare.putExtra("shareContent", shareContent);
                activity.startActivity(wbShare);
                break;
            case R.id.tv_share_qz:
                // Qzone and QQ share one helper, the same one that onActivityResult passes results
                // to.
                if (qqShareHelper == null) {
                    qqShareHelper = new TencentShareLogin(activity);
                }
                qqShareHelper.shareToQzone(shareContent);
                break;
            case R.id.tv_share_qq:
                if (qqShareHelper == null) {
                    qqShareHelper = new TencentShareLogin(activity);
                }
                qqShareHelper.shareToQQ(shareContent);
                break;
            default:
                break;
        }

        // Each click ends by closing the sheet; the cancel button and the background reach this
        // line through the default case.
        this.hide();
    }
}
