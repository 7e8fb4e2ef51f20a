/*
 * Runs a QR scanning screen. The reader view passes decoded text to a(String), which, unless
 * scanning is paused, hands it to CodeScannerResultRunnable on the main thread. An album button
 * instead lets the user pick a single photo, which onActivityResult decodes on a worker thread
 * through QrDecodeTask. The flags ready and scanPaused are shared by showNotFound, resetScanner
 * and a(String): once a() has called resetScanner, the camera-unavailable views show and live
 * results are dropped.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.app.MyApplication;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.DeviceInfo;

import com.google.zxing.client.android.mine.QRCodeReaderView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CodeScannerActivity
  extends SwipeActivity
  implements View.OnClickListener, com.google.zxing.client.android.mine.a_2.a_3
{
  private QRCodeReaderView readerView;
  private View notFoundView;
  private View scannerTipView;
  private View cameraUnavailableView;
  private View cameraUnavailableTipView;
  private boolean ready = false;
  private View scannerLine;
  /**
   * Static, so the last caller's context is held beyond this activity's lifetime.
   */
  static Context sourceContext;
  /**
   * While true, results from the reader are dropped in a(String).
   */
  boolean scanPaused = false;
  private static boolean miuiResult;
  /**
   * miuiResult is only meaningful once this is true; isMiui fills both on its first call.
   */
  private static boolean miuiChecked = false;
  
  public static void start2(Context paramContext)
  {
    paramContext.startActivity(new Intent(paramContext, CodeScannerActivity.class));
    sourceContext = paramContext;
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    swipeEnabled = false;
    // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, which keeps the display on while the
    // camera preview runs.
    getWindow().addFlags(128);
    setContentView(R.layout.activity_code_scanner);
    ready = false;
    cameraUnavailableView = findViewById(R.id.camera_unavailable_view);
    cameraUnavailableTipView = findViewById(R.id.camera_unavailable_tip_view);
    notFoundView = findViewById(R.id.not_found_view);
    scannerTipView = findViewById(R.id.scanner_tip_view);
    readerView = ((QRCodeReaderView)findViewById(R.id.surface_view));
    readerView.setOnQRCodeReadListener(this);
    readerView.setOnClickListener(this);
    scannerLine = findViewById(R.id.scanner_line);
    // Type 0 is absolute and type 2 is relative to the parent, so the line slides from the top to
    // 99% of the parent's height and back.
    TranslateAnimation localTranslateAnimation = new TranslateAnimation(0, 0.0F, 0, 0.0F, 2, 0.0F, 2, 0.99F);
    localTranslateAnimation.setDuration(3000L);
    // -1 is Animation.INFINITE, so the sweep never stops.
    localTranslateAnimation.setRepeatCount(-1);
    localTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    scannerLine.setAnimation(localTranslateAnimation);
    mLoadDialog.setMessage("扫描中...");
    TextView localTextView = (TextView)findViewById(R.id.tv_title);
    Object localObject = (TextView)findViewById(R.id.tv_right);
    localTextView.setText("扫一扫");
    ((TextView)localObject).setText("相册");
    ((TextView)localObject).setOnClickListener(this);
    findViewById(R.id.iv_back).setOnClickListener(this);
  }
  
  public void a(String paramString)
  {
    if (!scanPaused) {
      // Posted to the main looper so CodeScannerResultRunnable runs on the UI thread whichever
      // thread delivered the result.
      new Handler(Looper.getMainLooper()).post(new CodeScannerResultRunnable(this, paramString));
    }
  }
  
  static String appendDeviceId(String paramString)
  {
    // Adds the device id as a query parameter, using "&" if a query exists: "/scan" gives
    // "/scan?deviceid=<id>" and "/scan?a=1" gives "/scan?a=1&deviceid=<id>".
    return String.format("%s%sdeviceid=%s", new Object[] { paramString, paramString.contains("?") ? "&" : "?", DeviceInfo.getInstance(MyApplication.getAppContext()).getDeviceId() });
  }
  
  public void a()
  {
    resetScanner();
  }
  
  public void b() {}
  
  public void onClick(View paramView)
  {
    NBSEventTrace.onClickEvent(paramView);
    Object localObject;
    switch (paramView.getId())
    {
    case R.id.iv_back: 
      finish();
      break;
    case R.id.surface_view: 
      // Tapping the preview dismisses the not-found message, which also resumes scanning when
      // ready is false.
      if (notFoundView.getVisibility() == 0) {
        showNotFound(false);
      }
      break;
    case R.id.tv_right: 
      localObject = new Intent(this, SelectPhotoActivity.class);
      ((Intent)localObject).putExtra(SelectPhotoActivity.keyPhotoOnlyOne, true);
      // Request code 101 is matched in onActivityResult.
      startActivityForResult((Intent)localObject, 101);
      if (notFoundView.getVisibility() == 0) {
        showNotFound(false);
      }
      break;
    }
  }
  
  void showNotFound(boolean paramBoolean)
  {
    notFoundView.setVisibility(paramBoolean ? 0 : 8);
    if (ready)
    {
      // After resetScanner, only the camera-unavailable views are toggled, in the opposite way to
      // the not-found view; scanPaused stays true.
      setCameraUnavailableVisible(!paramBoolean);
    }
    else
    {
      // Visibility 4 is INVISIBLE, keeping the tip's space; hiding the tip and line, and pausing
      // scans, lasts while the not-found view shows.
      scannerTipView.setVisibility(paramBoolean ? 4 : 0);
      scannerLine.setAlpha(paramBoolean ? 0.0F : 1.0F);
      scanPaused = paramBoolean;
    }
  }
  
  private void resetScanner()
  {
    // Sets ready, which makes showNotFound leave the tip, line and scanPaused alone from now on.
    ready = true;
    notFoundView.setVisibility(8);
    setCameraUnavailableVisible(true);
    scannerTipView.setVisibility(4);
    scannerLine.setAlpha(0.0F);
    scanPaused = true;
  }
  
  // The extra tip view is only shown on MIUI
  private void setCameraUnavailableVisible(boolean paramBoolean)
  {
    cameraUnavailableView.setVisibility(paramBoolean ? 0 : 8);
    if (isMiui()) {
      cameraUnavailableTipView.setVisibility(!paramBoolean ? 8 : 0);
    }
  }
  
  private static boolean isMiui()
  {
    if (miuiChecked) {
      return miuiResult;
    }
    miuiResult = false;
    try
    {
      // A non-empty first line from this system property counts as MIUI; any failure leaves the
      // result false.
      Process localProcess = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
      BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localProcess.getInputStream()), 1024);
      String str = localBufferedReader.readLine();
      localBufferedReader.close();
      if (!TextUtils.isEmpty(str)) {
        miuiResult = true;
      }
    }
    catch (Exception localException) {}
    // Set even after an exception, so the process is run at most once per process and later calls
    // return the cached answer.
    miuiChecked = true;
    return miuiResult;
  }
  
  protected void onResume()
  {
    super.onResume();
    readerView.getCameraManager().d();
  }
  
  protected void onPause()
  {
    super.onPause();
    readerView.getCameraManager().e();
  }
  
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Only reacts to the album request with data; the first entry of the "mImglist" list is the
    // picked photo.
    if ((paramInt1 == 101) && (paramIntent != null))
    {
      ArrayList localArrayList = (ArrayList)paramIntent.getSerializableExtra("mImglist");
      UploadFileBean localUploadFileBean = (UploadFileBean)localArrayList.get(0);
      if (localUploadFileBean != null)
      {
        String str = localUploadFileBean.getFilePath();
        if (!TextUtils.isEmpty(str))
        {
          // Decoding runs off the main thread; the loading dialog set up in onCreate shows
          // meanwhile.
          new Thread(new QrDecodeTask(str)).start();
          mLoadDialog.show();
        }
      }
    }
  }
  
  class QrDecodeTask
    implements Runnable
  {
    final CodeScannerActivity activity = CodeScannerActivity.this;
    String imagePath;
    
    public QrDecodeTask(String paramString)
    {
      imagePath = paramString;
    }
    
    public void run()
    {
      BitmapFactory.Options localOptions = new BitmapFactory.Options();
      // ARGB_8888 decodes the image at full colour depth; the bitmap and a CodeScannerCallback
      // wrapping this task go to a_2.a.
      localOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
      com.google.zxing.client.android.mine.a_2.a(NBSBitmapFactoryInstrumentation.decodeFile(imagePath, localOptions), new CodeScannerCallback(this));
    }
  }
}
