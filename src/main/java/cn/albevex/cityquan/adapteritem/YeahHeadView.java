/*
 * Builds the header of a post detail list from a YeahDetailBean: author, time, text, category,
 * follow toggle, like button with its avatar strip, and attachments. bindData fills everything
 * read from getContent(), then lays out attachments: one picture gets a single scaled image, and
 * any other count gets a grid. Picture taps reach openPhotoViewer, which passes small and big URL
 * lists plus the tapped view to the photo screen. setLove and updateLove both read getContent(),
 * so a bean with content must be bound first.
 */
package cn.albevex.cityquan.adapteritem;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.PhotoViewActivity;
import cn.albevex.cityquan.adapter.CommonGridAdapter;
import cn.albevex.cityquan.bean.AttachBean;
import cn.albevex.cityquan.bean.YeahDetailBean;
import cn.albevex.cityquan.bean.extra.ViewPhotoExtra;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.util.AttentionButton;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.util.TimeUtils;
import cn.albevex.cityquan.view.CustomGridView;
import cn.albevex.cityquan.view.HttpSingleImageView;
import cn.albevex.cityquan.view.LoveLayout;

import java.util.ArrayList;

/**
 * 赞帖子的头部
 * 注：其中附件处理区分两种：1张时单独处理，多张时用GridView
 */
public class YeahHeadView extends AdapterItemView {

    /**
     * Callback type for a changed like state, set through setLoveListener.
     */
    public interface LoveListener{
        void onLoveChanged(boolean isLove);
    }
	LoveListener loveListener;

    public void setLoveListener(LoveListener loveListener) {
        this.loveListener = loveListener;
    }

	HttpImageView avatarView;
	TextView tv_name;
	TextView tv_time;
	TextView tv_content;
	TextView tv_love;
    ImageView focus_icon;
    TextView category_name;

	HttpSingleImageView single_image_view;
	CustomGridView gridview;

    LoveLayout love_layout;

	CommonGridAdapter commonGridAdapter;
	YeahDetailBean yeahDetailBean;

	public YeahHeadView(Context context) {
        super(context);
    }

	/**
	 * 赞帖子头部赋值
	 */
	@Override
	public void bindData(Object object) {
        // The header is forced visible on every bind.
        setVisibility(View.VISIBLE);
        yeahDetailBean = (YeahDetailBean) object;
		if(yeahDetailBean.getContent() != null){
			avatarView.setImageUrl(yeahDetailBean.getContent().getUser_avatar(), RequestManager.getInstance(context).getImageLoader());
			tv_name.setText(yeahDetailBean.getContent().getUsername());
			tv_time.setText(TimeUtils.formatRelativeTime(yeahDetailBean.getContent().getSend_time()));
			tv_content.setText(yeahDetailBean.getContent().getMessage());
			// An empty or null message hides the text with GONE so it takes no space.
			tv_content.setVisibility(TextUtils.isEmpty(yeahDetailBean.getContent().getMessage()) ? View.GONE : View.VISIBLE);
            // Any is_praise value other than the string "0", null included, counts as liked.
            setLove(!"0".equals(yeahDetailBean.getContent().getIs_praise()));
            //点赞头像列表区域设置
            love_layout.setAvatarList(yeahDetailBean.getPraise_avatar());
            // Both like controls get listeners built from this header, so their handlers can reach
            // its state.
            love_layout.setWantMoreListener(new YeahLovesClickListener(this));
            tv_love.setOnClickListener(new YeahHeadLikeClickListener(this));

            category_name.setText(yeahDetailBean.getContent().getCategory_name());
            //处理关注
            if(yeahDetailBean.getIs_attention() != null){
                // The follow toggle is built only when the bean carries an attention state.
                AttentionButton attentionButton = new AttentionButton(context, focus_icon, yeahDetailBean.getIs_attention(), yeahDetailBean.getContent().getUid());
                attentionButton.setSource(1);
                attentionButton.bind();
            }
            // On the current user's own post, the icon is then hidden whatever that state says;
            // getUid() must be non-null for equals.
            if(UserSession.getInstance(context).getUid().equals(yeahDetailBean.getContent().getUid())){
                focus_icon.setVisibility(View.INVISIBLE);//本人
            }

            avatarView.setOnClickListener(new YeahHeadUserClickListener(this));
        }
        // 附件有张数判断
        int itemWidth = (ScreenUtils.getContentWidthScaled(context, R.dimen.w_cut10,
                1.3f) / 3);
        // A null getAttach() binds no attachments, as in openPhotoViewer; an empty list
        // falls into the grid branch.
        if(yeahDetailBean.getAttach() == null){
            // Returns after the text part is bound; neither attachment view is made visible.
            return;
        }
        // itemWidth is a third of the scaled content width. For example, 900px gives 300px cells,
        // and a lone picture may grow to two cells, 600px.
        if(yeahDetailBean.getAttach().size()  == 1){
            single_image_view.setVisibility(View.VISIBLE);
            single_image_view.setMaxSize(itemWidth * 2);
            single_image_view.setDefaultImage(R.mipmap.img_default);
            single_image_view.setImageUrl(yeahDetailBean.getAttach().get(0).getAttachment_small(), RequestManager.getInstance(context).getImageLoader());
        }else{
            gridview.setVisibility(View.VISIBLE);
            // Four pictures give a 2×2 grid. Any other count of two or more, and also an empty
            // list, gives three columns of itemWidth.
            if(yeahDetailBean.getAttach().size() == 4){
                //4张，2列
                gridview.setNumColumns(2);
            }else{
                gridview.setNumColumns(3);
            }
            gridview.setColumnWidth(itemWidth);
            // A new adapter is built on each bind, so the grid always reflects the current
            // attachment list.
            commonGridAdapter = new CommonGridAdapter(context, yeahDetailBean.getAttach(), itemWidth);
            gridview.setAdapter(commonGridAdapter);
        }

	}

    /**
     * Collects small and big URLs for every attachment in the same order, so index i in both lists
     * means the same picture. position picks the starting picture, and a null attachment list
     * gives two empty lists.
     */
    void openPhotoViewer(int position) {
        ArrayList<String> urls = new ArrayList<String>();
        ArrayList<String> originUrls = new ArrayList<String>();
        if(yeahDetailBean.getAttach() != null){
            for (AttachBean attachBean : yeahDetailBean.getAttach()) {
                urls.add(attachBean.getAttachment_small());
                originUrls.add(attachBean.getAttachment_big());
            }
        }
        // With exactly one picture, the single image view is the source view. Otherwise it is the
        // grid child at the tapped position, counted among the grid's current children.
        View v = originUrls.size() == 1 ? single_image_view : gridview
                .getChildAt(position);
        ViewPhotoExtra viewPhotoExtraey = new ViewPhotoExtra(v,
                false, position, urls, originUrls);
        // context must be an Activity here, or the cast throws ClassCastException.
        PhotoViewActivity.start((Activity) context, viewPhotoExtraey);
    }

    /**
     * Used by the single image click; index 0 is the only picture in that layout.
     */
    public void openFirstPhoto() {
        openPhotoViewer(0);
    }

    /**
     * Draws a like state: the selected flag on the button drives its look, and the avatar strip
     * gets the state with the post's praise count.
     */
    private void setLove(boolean isLoved) {
        tv_love.setSelected(isLoved);
        tv_love.setText("赞");
        love_layout.setLoved(isLoved, yeahDetailBean.getContent().getPraise());
    }

	/**
	 * 修改是否点赞的状态
	 * @param isLoved
	 */
	public void updateLove(boolean isLoved,int index) {
		// Acts only when the requested state differs from the button's selected flag, so repeated
		// calls with the same state change nothing.
		if (tv_love .isSelected() != isLoved) {
            setLove(isLoved);
            if(isLoved){
                // A new like trims the avatar rows, and removing a like drops the avatar at index.
                love_layout.trimRows();
            }else{
                int removeFailLoveIndex = index;
                love_layout.removeAvatarAt(removeFailLoveIndex);
            }
		}
	}
}
