/*
 * Loads images into ImageViews through one background worker, a memory cache and Volley for http
 * urls. display shows a placeholder, tags the view with the url, and either delivers a cached
 * bitmap at once or pushes a LoadTask onto pendingStack. processNext hands one task at a time to
 * DecodeHandler on the image_loader thread and records it in inFlight. The worker checks the disk
 * cache, decodes local files itself and sends http urls back to the main thread, where
 * fetchFromNetwork asks Volley. ResultHandler pairs each result or failure with the head of
 * inFlight, shows the bitmap only if the view's tag still equals the task's url, then marks the
 * worker idle and starts the next task.
 */
package cn.albevex.cityquan.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import cn.albevex.cityquan.http.ProgressHurlStack;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.a.BitmapCache;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

public class ImageLoader {

	/** Download progress of an image: its size when it starts, bytes so far, the end. */
	public static interface ProgressCallback {
		void onStart(long total);

		void onProgress(int progress, long total);

		void onLoadFinish(long total);
	}

	/**
	 * Adds the final outcome. immediate is true only when display found the bitmap in the memory
	 * cache.
	 */
	public static interface ImageLoadCallback extends ProgressCallback {
		void onSuccess(Bitmap bitmap, boolean immediate);

		void onFailure();
	}

	/**
	 * Overwritten by every getInstance call, while the singleton keeps the cache taken from the
	 * first context.
	 */
	private static Context appContext;

	@SuppressWarnings("unused")
	private ImageLoader(Context context) {
		imageCache = RequestManager.getInstance(context).getImageCache();
	}

	/**
	 * Tasks waiting for the worker, served newest first. enqueue keeps at most one per view.
	 */
	private Stack<LoadTask> pendingStack = new Stack<LoadTask>();
	/**
	 * Tasks handed to the worker, in send order. ResultHandler removes the head for each result or
	 * failure message.
	 */
	private Queue<LoadTask> inFlight = new LinkedList<LoadTask>();
	/**
	 * Set to false when a task is dispatched and back to true only after a result (2) or failure
	 * (3) message. Network progress messages leave it false.
	 */
	private boolean workerIdle = true;

	public BitmapCache imageCache;

	private Handler workerHandler;
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * creates the singleton, which getInstance forces to be the main thread.
	 */
	ResultHandler resultHandler = new ResultHandler();
	
	private static ImageLoader instance;

	/**
	 * Throws unless called on the main thread, so the singleton, its queues and the ResultHandler
	 * are only touched from there.
	 */
	public static ImageLoader getInstance(Context context) {
		ImageLoader.appContext = context;
		if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
			throw new RuntimeException("Cannot instantiate outside UI thread.");
		}

		if (instance == null) {
			instance = new ImageLoader(appContext);
		}
		return instance;
	}

	// Message codes: 2 bitmap ready, 3 load failed, 5 fetch over network,
	// 6/7/8 download start/progress/end.
	class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			if (msg != null) {
				LoadTask task = null;
				if (msg.obj instanceof LoadTask) {
					task = (LoadTask) msg.obj;
				}
				// Codes 5 to 8 return early, so the worker stays busy while a network fetch runs.
				// Codes 2 and 3, and any other code, fall through to mark the worker idle and
				// dispatch the next task.
				switch (msg.what) {
				case 3:
					inFlight.poll();
					if (task != null && task.listener != null) {
						task.listener.onFailure();
					}
					break;
				case 2:
					deliverResult(msg);
					break;
				case 5:
					if (task != null) {
						// Volley's ImageLoader is called here on the main thread, not from the
						// worker.
						fetchFromNetwork(task);
					}
					return;
				case 6:
					if (task != null && task.listener != null) {
						task.listener.onStart(task.total);
					}
					return;
				case 7:
					if (task != null && task.listener != null) {
						task.listener.onProgress(task.progress, task.total);
					}
					return;
				case 8:
					if (task != null && task.listener != null) {
						task.listener.onLoadFinish(task.total);
					}
					return;
				}

			}

			workerIdle = true;

			if (workerHandler != null) {
				processNext();
			}
		}

		/**
		 * Removes the in-flight head even when nothing is shown. A null bitmap shows nothing and
		 * calls no listener. A view whose tag now holds another url is left alone, since it was
		 * reused for a newer request.
		 */
		private void deliverResult(Message msg) {
			LoadTask next = inFlight.isEmpty() ? null : inFlight.remove();
			if (next != null && next.view != null
					&& next.view.getTag() != null && next.url != null) {
				if (msg.obj instanceof Bitmap) {
					if (next.url.equals(next.view.getTag())) {
						deliver((Bitmap) msg.obj, next, false);
					}
				} 
			}
		}

	}

	class DecodeHandler extends Handler {

		public DecodeHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Bitmap result = null;

			if (msg != null) {
				switch (msg.what) {
				case 1:
					if (msg.obj != null && msg.obj instanceof LoadTask) {
						LoadTask task = (LoadTask) msg.obj;
						// Checks the disk cache first, using the same key as the memory cache. A
						// null diskCache goes straight to loading.
						if (imageCache.diskCache != null) {
							result = imageCache.diskCache.get(buildCacheKey(task.url,task.maxWidth,task.maxHeight));
						}
						if(result == null){
							if(task.url == null)break;
							// Http urls go to the main thread as message 5, and this handler sends
							// no result for them. The network listener later sends 2 or 3.
							if(StringUtils.isHttpUrl(task.url)){
								Message msg2 = resultHandler.obtainMessage(
										5, task);
								resultHandler.sendMessage(msg2);
								break;
							}
							result = decodeBitmap(task);
						}
						
						// Fills the memory cache only when the key is absent, so an existing entry
						// is kept.
						if (result != null) {
							String cacheKey = buildCacheKey(task.url,task.maxWidth,task.maxHeight);
							if (imageCache.get(cacheKey) == null) {
								imageCache.put(cacheKey, result);
							}
						}
					}

					// Sends the bitmap, or null when decoding failed, for ResultHandler to match
					// with the in-flight task.
					Message msg2 = resultHandler.obtainMessage(
							2, result);
					resultHandler.sendMessage(msg2);
					break;
				}
			}
		}

		/**
		 * Treats task.url as a local file path.
		 */
		private Bitmap decodeBitmap(LoadTask task) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			options.inJustDecodeBounds = true;
			NBSBitmapFactoryInstrumentation.decodeFile(task.url, options);

			int imgSize = options.outHeight * options.outWidth;
			int maxRequestSize = 480000;

			// With limits, the target is the pixel count times the larger side ratio squared. For
			// 4000x3000 into 400x400, the ratios are 0.1 and 0.133, so the target is about 213,333
			// pixels and the loop below settles on a sample of 8.
			if (task.maxWidth != 0 && task.maxHeight != 0) {
				float maxX = task.maxWidth;
				float maxY = task.maxHeight;
				float ratioX = maxX / (float) options.outWidth;
				float ratioY = maxY / (float) options.outHeight;
				float ratio = Math.max(ratioX, ratioY);
				ratio = ratio * ratio;
				maxRequestSize = (int) (ratio * imgSize);
			}

			// Doubles the sample while the image exceeds sample² × target × 2. With no limits,
			// 4000x3000 goes 1, 2, 4 and stops at 4, since 16 × 960,000 is more than 12,000,000.
			while (imgSize > options.inSampleSize * options.inSampleSize
					* maxRequestSize * 2) {
				options.inSampleSize *= 2;
			}

			options.inJustDecodeBounds = false;
			Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(task.url, options);

			// Keeps the box's aspect ratio: the side with the larger ratio is scaled by that
			// ratio, capped at 1 so it is never enlarged, and the other side follows
			// maxWidth:maxHeight. ThumbnailUtils then center-crops and scales to that size and
			// recycles the decoded input.
			if (task.maxWidth != 0 && task.maxHeight != 0) {
				float maxX = task.maxWidth;
				float maxY = task.maxHeight;
				float ratioX = maxX / (float) options.outWidth;
				float ratioY = maxY / (float) options.outHeight;
				float ratio = Math.max(ratioX, ratioY);
				ratio = ratio > 1 ? 1 : ratio;
				int imageWidth;
				int imageHeight;
				if (ratioX > ratioY) {
					imageWidth = (int) (ratio * options.outWidth);
					imageHeight = (int) maxY * imageWidth / task.maxWidth;
				} else {
					imageHeight = (int) (ratio * options.outHeight);
					imageWidth = (int) maxX * imageHeight / task.maxHeight;
				}
				bitmap = ThumbnailUtils.extractThumbnail(bitmap, imageWidth,
						imageHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			}

			// Rotation comes last, so it acts on the final, cropped bitmap.
			int angle = ImageUtils.readExifRotation(task.url);
			if (angle != 0) {
				bitmap = ImageUtils.rotateBitmap(bitmap, angle);
			}

			return bitmap;
		}
	}

	public void display(ImageView imageView, String url, int placehoder) {
		display(imageView, url, placehoder, 0, 0, false, null);
	}

	public void display(ImageView view, String url, int holder, int width,
			int height) {
		display(view, url, holder, width, height, false, null);
	}

	/**
	 * Returns at once for a null view, or when the view's tag already equals url, so repeated
	 * calls do not reload. A holder of 0 or more is shown first: as the image with CENTER_INSIDE,
	 * saving the old scale type, or in drawableMode as the background when none is set. A null or
	 * empty url stops after the placeholder.
	 */
	public void display(ImageView view, String url, int holder, int width,
			int height, boolean drawableMode, ImageLoadCallback listener) {

		if (view == null) {
			return;
		}

		if (view.getTag() != null && view.getTag().toString().equals(url)) {
			return;
		}

		ScaleType originScaleType = null;

		if (holder >= 0) {
			if (!drawableMode) {
				originScaleType = view.getScaleType();
				view.setScaleType(ScaleType.CENTER_INSIDE);
				view.setImageResource(holder);
			} else {
				if (view.getBackground() == null) {
					view.setBackgroundResource(holder);
				}
				view.setImageDrawable(null);
			}
		}

		if (url == null || url.equals("")) {
			return;
		}

		// The tag records which url the view currently wants; ResultHandler discards results for
		// any other url.
		view.setTag(url);
		String cacheKey = buildCacheKey(url, width, height);
		Bitmap cached = (Bitmap) imageCache.get(cacheKey);

		LoadTask task = new LoadTask(view, url, holder, width, height,
				drawableMode, originScaleType, listener);

		// Cache hits are shown synchronously and reported with immediate true.
		if (cached != null) {
			deliver(cached, task, true);
		} else {
			enqueue(task);
		}
	}

	public void display(ImageView imageView, String url, int placehoder,
			ImageLoadCallback listener) {
		display(imageView, url, placehoder, 0, 0, false, listener);
	}

	/**
	 * Drops any pending task for the same view so only its latest request loads. The new task then
	 * goes on top of the stack and runs first once the worker is free.
	 */
	public void enqueue(LoadTask task) {

		Iterator<LoadTask> iter = pendingStack.iterator();
		while (iter.hasNext()) {
			LoadTask existing = iter.next();
			if (existing.view == task.view) {
				iter.remove();
			}
		}

		pendingStack.push(task);
		processNext();
	}

	private void processNext() {
		// Creates the worker thread on first use and keeps it for later tasks.
		if (workerHandler == null) {
			HandlerThread thread = new HandlerThread("image_loader");
			thread.start();
			workerHandler = new DecodeHandler(thread.getLooper());
		}

		// Only one task is with the worker at a time; the rest wait on the stack.
		if (workerIdle && pendingStack.size() > 0) {
			LoadTask next = pendingStack.pop();
			Message msg = workerHandler.obtainMessage(
					1, next);
			workerHandler.sendMessage(msg);
			workerIdle = false;
			inFlight.add(next);
		}
	}

	/**
	 * Restores the scale type saved before the placeholder, then shows the bitmap as the image.
	 * With animate it cross-fades from transparent over 300 ms.
	 */
	private void showBitmap(ImageView imageView, Bitmap bitmap,
			boolean animate, ImageView.ScaleType originScaleType) {
		if (originScaleType != null) {
			imageView.setScaleType(originScaleType);
		}
		if (animate) {
			TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(Color.TRANSPARENT),
					new BitmapDrawable(imageView.getResources(), bitmap), });
			td.setCrossFadeEnabled(true);
			imageView.setImageDrawable(td);
			td.startTransition(300);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * In drawable mode the bitmap becomes the view's background.
	 */
	private void showBitmap(ImageView imageView, Bitmap bitmap, boolean animate) {
		BitmapDrawable bd = new BitmapDrawable(imageView.getResources(), bitmap);
		if (animate) {
			TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(Color.TRANSPARENT), bd, });
			td.setCrossFadeEnabled(true);
			applyDrawable(imageView, td);
			td.startTransition(300);
		} else {
			applyDrawable(imageView, bd);
		}
	}

	@SuppressLint("NewApi")
	private void applyDrawable(ImageView imageView, Drawable d) {
		// setBackground exists from API 16; older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16) {
			imageView.setBackgroundDrawable(d);
		} else {
			imageView.setBackground(d);
		}
	}

	/**
	 * Http urls are keyed by the url alone, the same key ImageResponseListener2 stores under.
	 * Local paths add width and height: /sdcard/a.jpg with 200 and 100 gives /sdcard/a.jpg200100.
	 */
	private String buildCacheKey(String url, int width, int height) {
		return StringUtils.isHttpUrl(url) ? url : url + width + height;
	}

	private void deliver(Bitmap deliverData, LoadTask task, boolean immediate) {
		boolean animate;
		// Fades in only local files decoded in the background. Cache hits and network images
		// appear at once.
		if (!immediate && !StringUtils.isHttpUrl(task.url)) {
			animate = true;
		} else {
			animate = false;
		}
		if (task.drawableMode) {
			showBitmap(task.view, deliverData, animate);
		} else {
			showBitmap(task.view, deliverData, animate, task.scaleType);
		}

		if (task.listener != null) {
			task.listener.onSuccess(deliverData, immediate);
		}
	}

	private void fetchFromNetwork(LoadTask task) {
		// The queue's ProgressHurlStack reports the download to the task's listener.
		ProgressHurlStack.listeners.put(task.url, new ProgressListener(this, task));
		// Max width and height of 0 ask Volley for the full-size image.
		RequestManager.getInstance(appContext)
				.getImageLoader()
				.get(task.url, new ImageResponseListener2(this, task), 0, 0);
	}

	/**
	 * Describes one display request. ProgressListener writes progress and total before each
	 * progress message, and ResultHandler reads them.
	 */
	class LoadTask {

		ImageView view;
		String url;
		int placeholder;
		int maxWidth = 0;
		int maxHeight = 0;
		boolean drawableMode = false;
		ScaleType scaleType;
		ImageLoadCallback listener;
		public int progress;
		public long total;

		LoadTask(ImageView view, String url, int placeholder, int maxWidth,
				int maxHeight, boolean drawableMode, ScaleType scaleType,
				ImageLoadCallback listener) {
			this.view = view;
			this.url = url;
			this.placeholder = placeholder;
			this.maxWidth = maxWidth;
			this.maxHeight = maxHeight;
			this.drawableMode = drawableMode;
			this.scaleType = scaleType;
			this.listener = listener;
		}

	}

}
