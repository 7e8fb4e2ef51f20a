/*
 * Full-screen image pager opened from a thumbnail. It reads a ViewPhotoExtra of image URLs, shows
 * a page counter, and offers saving through a long-press dialog. Opening and closing zoom the
 * pager between the thumbnail's screen rectangle and full screen while the background and counter
 * fade. The static animating flag is shared by all instances: start and finish do nothing while it
 * is set, animateTransition sets it, and onDestroy clears it. finish never closes directly but
 * runs the closing animation; finishImmediately does the real close.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.ImagePagerAdapter;
import cn.albevex.cityquan.bean.extra.ViewPhotoExtra;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.util.BitmapUtil;
import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.view.HackyViewPager;
import cn.albevex.cityquan.view.c.PopupButtonDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

public class PhotoViewActivity extends BaseActivity {
	
    private HackyViewPager pager;
    ViewPhotoExtra extra;
    TextView numberView;
	View background;
	private boolean firstResume = true;
    /**
     * Static, so it also keeps a new viewer from starting while another one is animating.
     */
    static boolean animating = false;//动画进行中
	
	public static void start(Activity activity, ViewPhotoExtra extra) {
		// Nothing happens for a missing or empty list. The (0, 0) transition suppresses the
		// default window animation so the zoom can play.
		if(!animating && extra != null && extra.list != null && !extra.list.isEmpty()){
			Intent it = new Intent(activity, PhotoViewActivity.class);
			it.putExtra("intent_extra", extra);
			activity.startActivity(it);
			activity.overridePendingTransition(0, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoview_page);  
		initPager();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The pager is posted to only once, on the first resume. pager stays null when initPager
		// closed the screen, and that case is skipped.
		if (firstResume) {
			firstResume = false;
			if (pager != null && extra != null) {
				pager.post(new PhotoViewLoadRunnable(this));
			}
		}
	}  
	
	private void initPager() {
		if(getIntent().hasExtra("intent_extra")){
			extra = (ViewPhotoExtra) getIntent().getSerializableExtra("intent_extra");
		}
		// Closing here returns before pager is set, which onResume checks for.
		if(extra == null || extra.listH == null || extra.listH.isEmpty()){
			finishImmediately();
			return;
		}
		background = findViewById(R.id.background_view);
		pager = ((HackyViewPager) findViewById(R.id.viewpage));
		numberView = ((TextView) findViewById(R.id.tv_num));
		pager.setAdapter(createAdapter());
		pager.setOffscreenPageLimit(1);
		pager.setCurrentItem(extra.index);
		if(extra.listH.size() > 1){
			// Example: index 2 of five images shows "3 / 5". The page listener is only attached
			// when there is more than one page.
			numberView.setText(String.format("%d / %d", extra.index + 1, extra.listH.size()));
			pager.setOnPageChangeListener(createPageListener());
		}else{
			numberView.setVisibility(View.GONE);
		}
	}
	
	private ImagePagerAdapter createAdapter() {
        return new ImagePagerAdapter(this, extra.listH, new PhotoViewTapListener(this), new PhotoViewLongClickListener(this));
    }
	
	private ViewPager.OnPageChangeListener createPageListener() {
        return new PhotoViewPageChangeListener(this);
    }

    final void showSaveDialog() {
		PopupButtonDialog dialog = new PopupButtonDialog(this);
		dialog.setButton1(R.string.save_photo, new PhotoViewClickListener(this));
		dialog.show();
	}
	
	public void saveImage() {
		// Saves the URL at extra.index. Non-GIF images are written from the bitmap RequestManager
		// returns, GIFs from the downloaded file.
		String url = extra.listH.get(extra.index);
		if(!StringUtils.isGifUrl(url)){
			showSavedFile(BitmapUtil.saveToGallery(this, null, RequestManager.getInstance(this).getBitmap(url)));
		}else{
			// The GIF file comes from Glide's disk cache (fetched again if missing), delivered on the
			// main thread.
			Glide.with(this).load(url).downloadOnly(new SimpleTarget<File>() {
				@Override
				public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
					showSavedFile(BitmapUtil.saveToGallery(PhotoViewActivity.this, resource, null));
				}
			});
		}
	}

	private void showSavedFile(File file) {
        // No toast if the gallery save returned null.
        if (file != null) {
            ToastUtil.showToast("图片已保存到:" + file.getPath());
        }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		animating = false;
	}

	@Override
	public void finish() {
		if(animating) return; //正在动画，不处理
		animateTransition(false);
	}

	final void finishImmediately() {
		super.finish();
		overridePendingTransition(0, 0);
	}

	final void animateTransition(final boolean forward) {
		Rect rect = extra.getSmallRect(this, forward);
		// Without a thumbnail rectangle there is no zoom: closing ends at once with the fade-scale
		// animations, and opening just shows the pager.
		if(rect == null){
			if(!forward){
				finishImmediately();
				overridePendingTransition(R.anim.fade_scale_none, R.anim.fade_scale_out);
			}
			animating = false;
			return;
		}
		animating = true;
		final View pageView = (View) pager;
		AnimationSet anim = createAnimation(forward, rect);
		anim.setAnimationListener(new PhotoViewAnimationListener(this, forward, pageView));
		pageView.startAnimation(anim);
		AlphaAnimation fade = (forward ?
				new AlphaAnimation(0, 1) :
				new AlphaAnimation(1, 0)
		);
		fade.setDuration(200);
		// Fill-after keeps the final alpha once the 200 ms run ends.
		fade.setFillAfter(true);
		background.startAnimation(fade);
		numberView.startAnimation(fade);
	}

	private AnimationSet createAnimation(boolean forward, Rect rect) {
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		// The size is the display minus the status bar. scale is the thumbnail width over the
		// screen width, and pos is the thumbnail centre's offset from the screen centre. Example:
		// a 1080 x 1920 display with a 60 px status bar and a 270 px thumbnail centred at (200,
		// 500) gives scale 0.25 and pos (-340, -430).
		size.y -= DensityUtil.getStatusBarHeight(this);
		float scale = (float) rect.width() / size.x;
		Point pos = new Point(rect.centerX(), rect.centerY());
		pos.x -= size.x / 2;
		pos.y -= size.y / 2;
		// true makes all three animations share the accelerate-decelerate interpolator; fill
		// before and after hold the first and last frames.
		AnimationSet s = new AnimationSet(true);
		s.setFillBefore(true);
		s.setFillAfter(true);
		s.setInterpolator(new AccelerateDecelerateInterpolator());
		AlphaAnimation anim0 = (forward ? new AlphaAnimation(0, 1) : new AlphaAnimation(1, 0));
		anim0.setDuration(100);
		ScaleAnimation anim1 = (forward ?
				new ScaleAnimation(scale, 1, scale, 1, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f) :
				new ScaleAnimation(1, scale, 1, scale, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f)
		);
		anim1.setDuration(300);
		TranslateAnimation anim2 = (forward ?
				new TranslateAnimation(pos.x, 0, pos.y, 0) :
				new TranslateAnimation(0, pos.x, 0, pos.y)
		);
		anim2.setDuration(300);
		s.addAnimation(anim0);
		s.addAnimation(anim1);
		s.addAnimation(anim2);
		// When closing, the 100 ms fade starts at 200 ms, so it ends together with the 300 ms
		// scale and move.
		if(!forward) anim0.setStartOffset(200);
		return s;
	}

}
