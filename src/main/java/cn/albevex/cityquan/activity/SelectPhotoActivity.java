/*
 * Lets the user pick photos from device storage, or take one with the camera, and hands the result
 * back as a list of UploadFileBean. onCreate either starts a capture or, when storage is mounted,
 * builds the grid and starts two background scans whose handlers fill the grid and the folder
 * lists. The adapter callback, preview and submit all work on the shared selectedPhotos list, and
 * onActivityResult applies the album, preview and capture results to the same state. When launched
 * through start3, the chosen photos also go to a delayed task that receives the launching context.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.PhotoGroupAdapter;
import cn.albevex.cityquan.adapter.SelectPhotoAdapter;
import cn.albevex.cityquan.bean.ImageBean;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.util.ImageScanner;
import cn.albevex.cityquan.util.ImageUtils;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.widget.XListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectPhotoActivity extends SwipeActivity implements View.OnClickListener {
	public static String keyUseCamera = "use_camera";
	public static String keyToWriteYeah = "to_write_yeah";
	public static String keyMaxCount = "select_photo_max_count";
	public static String keyAlreadySelectedList = "alreay_select_photo_list";
	public static String keyPhotoOnlyOne = "select_photo_onlyone";

	/**
	 * Static, so initViews overwrites it for the whole process, and a later launch without
	 * keyMaxCount starts from the last computed value.
	 */
	public static int maxCount = 9;

	private TextView albumButton;
	private GridView gridView;

	TextView titleView;
	TextView countView;

	static int selectedCount;
	boolean onlyOne = false;
	ArrayList<UploadFileBean> selectedPhotos = new ArrayList<UploadFileBean>();
	List<ImageBean.ImageBeanItem> currentImages;
	SelectPhotoAdapter photoAdapter;

	XListView folderListView;
	PhotoGroupAdapter folderAdapter;
	private View listLayout;
	PopupWindow popupWindow;
	List<String> folderNames;
	List<List<ImageBean.ImageBeanItem>> folderImages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_photo);
		Intent intent = getIntent();
		// On the camera path no views or adapters are created, so they stay null, and the capture
		// result is handled in onActivityResult.
		if (intent.getBooleanExtra(keyUseCamera, false)) {
			ImageUtils.capturePhoto(this);
		}
		else if (DensityUtil.isSdCardMounted()) {
			initViews();
			// Both Handlers are created here on the main thread, so the image scan and the album
			// scan started by loadAlbums report back on the UI thread while running side by side.
			ImageScanner.scanImagesAsync(this,
					new Handler(new SelectPhotoLoadHandler(this)));
			loadAlbums();
		}
		else {
			ToastUtil.showToastResource(R.string.get_photo_error);
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("相机胶卷");
		
		countView = (TextView) findViewById(R.id.tv_count);
		View backButton = findViewById(R.id.tv_back);
		backButton.setOnClickListener(this);
		albumButton = (TextView) findViewById(R.id.tv_right);
		albumButton.setText("相册");
		albumButton.setOnClickListener(this);
		listLayout = LayoutInflater.from(this).inflate(
				R.layout.select_photo_list, null);
		folderListView = (XListView) listLayout.findViewById(R.id.listview);
		folderNames = new ArrayList<String>();
		folderImages = new ArrayList<List<ImageBean.ImageBeanItem>>();
		folderListView
				.setOnItemClickListener(new SelectPhotoFolderItemClickListener(
						this));
		Intent intent = getIntent();
		// The remaining quota is the requested maximum minus the count already chosen elsewhere;
		// for example a maximum of 9 with 3 already selected leaves 6.
		maxCount = intent.getIntExtra(keyMaxCount, maxCount);
		if (intent.hasExtra(keyAlreadySelectedList)) {
			maxCount -= intent.getIntExtra(keyAlreadySelectedList, 0);
		}
		if (getIntent().hasExtra(keyPhotoOnlyOne)) {
			onlyOne = getIntent().getBooleanExtra(keyPhotoOnlyOne, false);
		}
		// The adapter is given this list instance, and later updates clear and refill it in place,
		// so notifyDataSetChanged shows the new contents.
		currentImages = new ArrayList<ImageBean.ImageBeanItem>();

		photoAdapter = new SelectPhotoAdapter(this, currentImages);
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(photoAdapter);
		photoAdapter.setListener(new SelectPhotoItemCallback(this));
		findViewById(R.id.tv_preview).setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.tv_back:
			this.onBackPressed();
			break;
		case R.id.tv_right:
			// Request 200 expects an "images" extra in the result, which is used as an index into
			// folderImages.
			startActivityForResult(new Intent(this,PhotoListActivity_.class), 200);
			overridePendingTransition(R.anim.fade_scale_in, R.anim.fade_scale_none);
			break;
		case R.id.all_photos:
			if (folderImages != null && folderImages.size() == 0) {
				return;
			}
			break;
		case R.id.tv_preview:
			if (selectedPhotos.size() == 0) {
				ToastUtil.showToast("请选择图片");
				return;
			}
			// The preview gets the current selection, and its request code 102 brings an edited
			// selection back.
			Intent intent = new Intent(this, ViewPhotosActivity.class);
			intent.putExtra("index", 0);
			intent.putExtra("photos", selectedPhotos);
			startActivityForResult(intent,102);
			overridePendingTransition(R.anim.fade_scale_in, R.anim.fade_scale_none);
			break;
		case R.id.tv_submit:
			// The result is set even for an empty selection; finishAndDeliver decides whether
			// anything is forwarded.
			Intent dataIntent = new Intent();
			dataIntent.putExtra("mImglist", selectedPhotos);
			setResult(RESULT_OK, dataIntent);
			finishAndDeliver(selectedPhotos);
			break;
		default:
			break;
		}
	}
	

	@Override
	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent dataIntent = new Intent();
		switch (requestCode) {
		case 200:
			if (data!=null) {
				// The index defaults to 0, and folderImages must already hold that position from
				// addFolders, otherwise get throws.
				int position = data.getIntExtra("images", 0);
				currentImages.clear();
				currentImages.addAll(folderImages.get(position));
				photoAdapter.notifyDataSetChanged();
			}
			break;
		case 102:
			 if (data!=null&&data.getSerializableExtra("mImglist")!=null) {
				 // The reference is replaced by the preview's list, so later preview and submit
				 // actions use the returned selection; updateChecks brings the grid's checkmarks
				 // in line with it.
				 selectedPhotos = (ArrayList<UploadFileBean>) data.getSerializableExtra("mImglist");
				 photoAdapter.updateChecks(selectedPhotos); 
			 }
			break;
		case 2000:
			if (resultCode == RESULT_OK) {
				// Wraps the captured file path from ImageUtils.imageUri in a one-item list; if
				// imageUri is null the list stays empty and finishAndDeliver only finishes.
				ArrayList<UploadFileBean> photo = new ArrayList<UploadFileBean>();
				if(ImageUtils.imageUri!=null){
					UploadFileBean photofile = new UploadFileBean();
					photofile.setFilePath(ImageUtils.imageUri.getPath());
					photo.add(photofile);
				}
				dataIntent.putExtra("mImglist", photo);
				setResult(RESULT_OK, dataIntent);
				finishAndDeliver(photo);
			} else {  
					// A cancelled capture closes the screen only for start3 launches; otherwise
					// the activity stays open.
					if(getIntent().getBooleanExtra(keyToWriteYeah, false)){
						finish();
					}
				}
			break;
		default:
			break;
		}
	}

	private void loadAlbums() {
		Handler handler = new Handler(new SelectPhotoMapHandler(this));
		// The scan runs off the main thread and posts its folder map through the handler, which
		// ends in addFolders.
		Thread thread = new Thread(new SelectPhotoScanTask(this, handler));
		thread.start();
	}

	@SuppressWarnings("unchecked")
	void addFolders(Map<String, List<ImageBean.ImageBeanItem>> map) {
		for (String key : map.keySet()) {
			folderNames.add(key);
			folderImages.add(map.get(key));
		}
	}

	/**
	 * Static, set by start3 and cleared in finish, so it only lasts for one start3 launch.
	 */
	private static Context launcherContext;
	static String extraTextA;
	static String extraTextB;

	/**
	 * Starts a fresh selection with 9 slots and keyToWriteYeah set, then keeps the caller and both
	 * texts in static fields for the delayed handoff.
	 */
	public static void start3(Context activity, boolean useCamera,String textA,String textB) {
		Intent intent = new Intent(activity, SelectPhotoActivity.class);
		intent.putExtra(keyAlreadySelectedList, 0);
		intent.putExtra(keyMaxCount, 9);
		intent.putExtra(keyToWriteYeah, true);
		intent.putExtra(keyUseCamera, useCamera);
		activity.startActivity(intent);
		launcherContext = activity;
		extraTextA = textA;
		extraTextB = textB;
	}

	private void finishAndDeliver(ArrayList<UploadFileBean> photos) {
		if (!photos.isEmpty()
				&& getIntent().getBooleanExtra(keyToWriteYeah, false)) {
			// The context is read before finish because this class's finish clears
			// launcherContext.
			Context context = launcherContext == null ? this : launcherContext;
			finish();

			overridePendingTransition(R.anim.fade_scale_none, R.anim.fade_scale_out2);
			// The task runs 200 ms later, after this activity has begun its exit transition, and
			// receives the captured context and photo list.
			new Handler().postDelayed(new SelectPhotoWriteYeahTask(
					this, context, photos), 200);
		} else {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Clearing here covers every exit path, including back presses and cancelled captures.
		launcherContext = null;
	}
}
