/*
 * Bottom wheel picker for choosing a sale category. The constructor records the anchor and title,
 * then init builds a PopupWindow with a wheel, OK and cancel buttons, and a touchable background.
 * It then requests categories, with OK hidden and a progress bar shown until the request ends.
 * SaleFilterCallback fills the categories list and the wheel, and SaleTypeWheelListener tracks the
 * current pick in selected. OK reports selected to the listener and closes the popup; cancel only
 * closes it.
 */
package cn.albevex.cityquan.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.BaseActivity;
import cn.albevex.cityquan.bean.SaleCategoryBean;
import cn.albevex.cityquan.bean.SaleFilterBean;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.util.ApiUrls;
import cn.albevex.cityquan.util.FileCache;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.view.WheelView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SaleTypePopup extends BasePopup implements View.OnClickListener {
    WheelView wheelView;
    View progressBar;
    View okButton;
    List<SaleCategoryBean> categories;
    SaleCategoryBean selected;
    /**
     * Screen width, used as the width of the wheel's adapter.
     */
    final int wheelWidth;
    FileCache cacheHelper;

    public SaleTypePopup(Context context, View anchorView, String titleStr) {
        super(context);
        this.anchorView = anchorView;
        this.title = titleStr;
        wheelWidth = ScreenUtils.getScreenWidth(context);
        cacheHelper = FileCache.getInstance(context);
        // init must come last: createView reads title, and the request that loadData starts uses
        // cacheHelper.
        init();
    }


    @Override
    protected void createView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwin_sale_type, null);

        wheelView = (WheelView) contentView.findViewById(R.id.wv_type);
        progressBar = contentView.findViewById(R.id.progresssbar);

        wheelView.addChangingListener(new SaleTypeWheelListener(this));

        this.contentView = contentView.findViewById(R.id.type_wrap);
        background = contentView.findViewById(R.id.background_view);
        background.setOnTouchListener(this);

        okButton = contentView.findViewById(R.id.ok);
        okButton.setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);

        ((TextView) contentView.findViewById(R.id.title)).setText(title);

        // The content wraps its height and fills the width; it is placed at the bottom by
        // BasePopup.show.
        popup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        popup.update();
        popup.setOnDismissListener(new SaleTypeDismissListener(this));
    }


    @Override
    protected void loadData() {
        // Created before the request, so the callback and the wheel listener have a list to fill
        // and read.
        categories = new ArrayList();
        loadCategories();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.ok:
                // selected is still null if no category loaded, and it is passed on as it is.
                if(listener!= null) {
                    listener.onSelected(selected);
                }

                // OK and cancel both close through BasePopup.dismiss, so the exit animation plays.
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void loadCategories() {
        // Loading state: OK stays hidden until SaleFilterCallback.onFinish shows it again, so
        // nothing can be confirmed before the request ends.
        okButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // The parameter map is empty, so the URL comes from the category endpoint plus whatever
        // buildUrl adds.
        HashMap<String, Object> params = new HashMap<>();

        String url = RequestSigner.buildUrl(ApiUrls.threadCategoryUrl, params);
        ApiRequest<SaleFilterBean> request = new ApiRequest<>(
                context, url, SaleFilterBean.class, new SaleFilterCallback(
                this, context));

        // The cast needs the popup's context to be a BaseActivity, and the request is queued under
        // that activity's tag.
        RequestManager.getInstance(context).addToRequestQueue(request,
                ((BaseActivity) context).getRequestTag());
    }
}
