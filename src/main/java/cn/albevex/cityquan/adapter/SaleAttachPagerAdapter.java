/*
 * Auto-scrolling pager of sale attachment images. Each page is a center-cropped network image
 * loaded from the attachment's small URL at screen width, and tapping it opens the photo viewer
 * through PhotoClickListener. While no size has been recorded, page 0 gets an ImageLoadCallback,
 * which stores the loaded image's size in imageWidth and imageHeight and reports it to the
 * registered ImageSizeListener.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.SaleAttachBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.view.autoscrollviewpager.AutoScrollPagerAdapter;

public class SaleAttachPagerAdapter extends AutoScrollPagerAdapter<SaleAttachBean> {
	Context context;
    private int screenWidth = 0;
    public SaleAttachPagerAdapter(Context contect) {
        super();
        this.context = contect;
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    /**
     * Both stay 0 until the first image loads, and ImageLoadCallback writes them directly.
     */
    int imageWidth = 0;
    int imageHeight = 0;
    public void setOnImageSizeListener(ImageSizeListener listener) {
        this.listener = listener;
    }
    ImageSizeListener listener;
    public interface ImageSizeListener {
        void onSizeChanged(int width, int height);
    }

    @Override
    public View createItemView(final ViewGroup parent, int position) {
        final HttpImageView image = new HttpImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setErrorImageResId(R.drawable.pic_error);
        return image;
    }

    @Override
    public void bindItemView(View itemView, final int position) {
        SaleAttachBean currentItem = getItem(position);
    	final HttpImageView image = (HttpImageView) itemView;
    	if (image != null) {
		 	// Once a size has been stored, rebinding page 0 attaches no new callback.
		 	if(position == 0 && imageWidth == 0 && imageHeight == 0){
		 		image.setImageLoadListener(new ImageLoadCallback(this, image));
		 	}
		 	if (currentItem != null) {
		 		image.setImageUrl(currentItem.getAttachment_small(), RequestManager.getInstance(context).getImageLoader(),screenWidth);
			}else {
				image.setImageUrl("", RequestManager.getInstance(context).getImageLoader(),screenWidth);
			}
		 	
		 	// A new listener on each bind keeps the position right for pages that get reused.
		 	image.setOnClickListener(new PhotoClickListener(this, image, position));
		}
    }
}
