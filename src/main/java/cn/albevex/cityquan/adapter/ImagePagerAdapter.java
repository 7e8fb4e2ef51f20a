/*
 * Pages through a list of image URLs, building each page from image_view_item with a zoomable
 * PhotoView and a circular progress bar. Non-GIF URLs go through the app's ImageLoader with
 * ImageLoaderProgressCallback, GIF URLs through Glide with GlideProgressListener, and both hide
 * the bar when loading ends. The tap and long-click listeners given to the constructor are
 * attached to every page's PhotoView. Each page is added to the container when it is created and
 * removed when it is destroyed, and the page view itself is the key object the pager tracks.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.util.ImageLoader;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.view.CircleProgressBar;

import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerAdapter extends PagerAdapter {
    /** 数据源 */
    private List<String> urls;

    /** 上下文 */
    private Context context;

    /** 一个LayoutInflater对象 */
    private LayoutInflater inflater;

    private PhotoViewAttacher.OnViewTapListener tapListener;
    private View.OnLongClickListener longClickListener;

    /** 屏幕宽 */
    private int screenWidth;

    public ImagePagerAdapter(Context context, List<String> list, PhotoViewAttacher.OnViewTapListener tapLis, View.OnLongClickListener ll) {
        this.context = context;
        this.urls = list;
        this.tapListener = tapLis;
        longClickListener = ll;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The screen width is read once and used as both width and height of the Glide override,
        // so GIF requests are sized to a screen-width square.
        screenWidth = ScreenUtils.getScreenWidth(this.context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view returned here is the key object later passed to isViewFromObject and
        // destroyItem.
        View view = createItemView(container, position);
        return view;
    }

    public View createItemView(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.image_view_item, container, false);
        String url = (String) urls.get(position);

        PhotoView imageView = (PhotoView) itemView.findViewById(R.id.iv_photo);
        CircleProgressBar progressBar = (CircleProgressBar) itemView.findViewById(R.id.circleProgressbar);
        progressBar.setProgressStrokeWidth(6);
        imageView.setOnViewTapListener(tapListener);

        imageView.setOnLongClickListener(longClickListener);
        if (!StringUtils.isGifUrl(url)) {
            ImageLoader.getInstance(context).display(imageView, url, 0, new ImageLoaderProgressCallback(this, progressBar, imageView));
        } else {
            Glide.with(context).load(url).listener(new GlideProgressListener(this, progressBar)).error(R.drawable.pic_error).override(screenWidth, screenWidth).into(imageView);
        }
        // The position is stored as the view's tag, so code holding a page view can read back its
        // index.
        itemView.setTag(position);
        container.addView(itemView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page view itself, so comparing the two is enough to match them.
        return view.equals(object);
    }

}
