/*
 * Runs patch updates on the IntentService worker thread: startUpdate packs an update description
 * and the app channel into an intent, and onHandleIntent picks the dex list for that channel and
 * downloads the main and baselib modules. A download resumes a partial file with an HTTP range
 * request when it can, then checks MD5 and signature before DexFileStore unpacks the patches. The
 * hash of each installed module is kept in ConfigStore so a repeat request skips it, and a
 * broadcast to TinkerPathReceier follows each successful install. When a dex list is found and the
 * device model is listed in the update, the current patch is cleaned and nothing is downloaded.
 */
package cn.albevex.hotfix;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.albevex.hotfix.config.ConfigStore;
import cn.albevex.hotfix.util.DexFileUtils;
import cn.albevex.hotfix.util.DexLogger;
import cn.albevex.hotfix.util.SignatureVerifier;
import cn.albevex.hotfix.bean.DexBean;
import cn.albevex.hotfix.bean.NewDexBean;
import cn.albevex.hotfix.bean.NewUpdateDexBean;
import cn.albevex.hotfix.tinker.receiver.TinkerPathReceier;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.tencent.tinker.lib.tinker.Tinker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>Description:补丁包下载</p>
 */

public class UpdateDexService extends IntentService{
    public UpdateDexService() {
        super("UpdateDexService");
    }

    /**
     * Length of the partial file when resuming; used only for the Range header and its log line.
     */
    private long downloadedBytes = 0;

    public static void startUpdate(Context context, NewUpdateDexBean updateDexBean, String channel) {
        Intent i = new Intent(context, UpdateDexService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("BEAN", updateDexBean);
        bundle.putString("CHANNEL", channel);
        i.putExtras(bundle);
        context.startService(i);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent ends the call before the extras are read.
        if (intent == null) return;
        Bundle bundle = intent.getExtras();
        NewUpdateDexBean t = bundle.getParcelable("BEAN");
        // A cleanPath of 1 removes the current Tinker patch first; the steps below still run.
        if (1 == t.cleanPath) {
            Tinker.with(UpdateDexService.this).cleanPatch();
        }
        int silence = t.silence;
        ConfigStore.getInstance(getApplicationContext()).put("silence", silence);
        // Null when the channel is empty, which ends the call before the model check.
        List<DexBean> mDex = selectDexList(t, bundle.getString("CHANNEL"));
        if (mDex == null) return;
        if (!TextUtils.isEmpty(t.operaSystem)) {
            try {
                Log.e("UpdateDexService", "operaSystems:" + t.operaSystem);
                // operaSystem is a comma-separated list of Build.MODEL values matched exactly, so
                // for "A1,B2" a device whose model is B2 is cleaned; no trimming is done, so a
                // space after a comma becomes part of the name.
                List<String> arrayList = Arrays.asList(t.operaSystem.split(","));
                String model = Build.MODEL;
                Log.e("UpdateDexService", "operaSystem:" + model);
                if (arrayList != null && arrayList.contains(model)) {
                    Tinker.with(UpdateDexService.this).cleanPatch();
                    Log.e("UpdateDexService", "clear" + model);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the "main" and "baselib" modules are downloaded, in list order. The first false
        // result from downloadDex stops the loop. A hash that is already installed gives true,
        // so the modules after it are still checked.
        for (DexBean execute : mDex) {
            String module = execute.getModule_id();
            if (("main".equals(module) || "baselib".equals(module)) && !downloadDex(execute)) {
                break;
            }
        }
    }

    /**
     * The top-level dex list is the default; the first newDex entry with a non-empty dex list
     * whose channels contain the channel replaces it. For channels "a,b" and channel "b", that
     * entry's dex is used.
     */
    private List<DexBean> selectDexList(NewUpdateDexBean dex, String channel) {
        if (dex == null || TextUtils.isEmpty(channel)) return null;
        List<DexBean> list = dex.dex;
        List<NewDexBean> list2 = dex.newDex;
        if (list2 != null) {
            for (NewDexBean bean : list2) {
                // Each entry scanned before the match has its cleanPath applied, so an earlier
                // entry can clean the patch even though a later one is chosen.
                if (1 == bean.cleanPath) {
                    Tinker.with(UpdateDexService.this).cleanPatch();
                }
                if (!TextUtils.isEmpty(bean.channels) && !isNullOrEmpty(bean.dex)) {
                    String[] s = bean.channels.split(",");
                    if (Arrays.asList(s).contains(channel)) {
                        list = bean.dex;
                        break;
                    }
                }
            }
        }
        return list;
    }

    private static <E> boolean isNullOrEmpty(List<E> list) {
        if (list == null || list.isEmpty())
            return true;
        return false;
    }

    /**
     * Downloads, verifies and installs one patch zip. Returns true when the hash is already
     * installed, or when installPatches gives a non-null list and the new hash and version have
     * been saved.
     */
    private boolean downloadDex(DexBean dexBean) {
        String url = dexBean.getUrl();
        String hash = dexBean.getHash();
        String module = dexBean.getModule_id();
        String version = dexBean.getVersion();
        DexLogger.info("UpdateDexService", "start");
        DexLogger.info("UpdateDexService", "url:" + url);
        DexLogger.info("UpdateDexService", "hash:" + hash);
        DexLogger.info("UpdateDexService", "module:" + module);
        DexLogger.info("UpdateDexService", "version:" + version);
        ConfigStore configStore = ConfigStore.getInstance(this);
        // The last installed hash is kept per module: "dex_main" for main and "dex_base" for every
        // other module. A matching non-empty hash means the patch is already installed, so there
        // is nothing to download.
        String h = configStore.getString("main".equals(module) ? "dex_main" : "dex_base", "");
        if (!"".equals(h) && h.equals(hash)) {
            return true;
        }
        boolean result = false;
        FileOutputStream outputStream = null;
        try {
            File patchDir = PatchDirHelper.getInstance(getApplicationContext()).getPatchDir();
            // The temp name joins hash and module, e.g. "abc" and "main" give "abcmain", so a
            // partial file is resumed only for the same hash.
            File out = new File(patchDir, hash + module);
            URL downloadUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(downloadUrl.openConnection());
            if (out.exists()) {
                // 计算已经下载的字节号
                downloadedBytes = DexFileUtils.getFileLength(out);
                // This length comes from a request without a range, so it is the full size; -1 for
                // an unknown length also takes the restart branch.
                int totalBytes = conn.getContentLength();
                if (totalBytes <= downloadedBytes) {
                    DexLogger.info("UpdateDexService", "restart downloading from error bytes , delete temp file");
                    // 删除已下载的文件，从头开始下载
                    out.delete();
                } else {
                    // 重新打开连接
                    conn = (HttpURLConnection) NBSInstrumentation.openConnection(downloadUrl.openConnection());
                    // identity keeps the body uncompressed so the range offsets match bytes on
                    // disk; with 4000 bytes on disk and a length of 10000 the header below becomes
                    // bytes=4000-10000.
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    // 设置断点续传的请求范围
                    conn.setRequestProperty("RANGE", "bytes=" + downloadedBytes + "-" + totalBytes);
                    DexLogger.info("UpdateDexService", "restart downloading from " + downloadedBytes + " bytes" + " to " + totalBytes + " bytes");
                }
            } else {
                //移除旧的被下载的文件
                DexFileUtils.removeOldFiles(patchDir, module);
            }
            // In the restart branch this is still the first connection, so the whole body is
            // appended to a file that was just deleted, which writes it from the start.
            InputStream is = conn.getInputStream();
            // 添加追加参数，从指定位置继续添加数据
            outputStream = new FileOutputStream(out, true);
            // The temp file is renamed to module.zip only after the whole body is read, so an
            // interrupted download keeps its temp name and can resume.
            File rawFile = new File(patchDir, module + ".zip");
            byte[] buffer = new byte[10 * 1024];
            int index;
            // read returns -1 at the end of the stream.
            while ((index = is.read(buffer)) >= 0) {
                outputStream.write(buffer, 0, index);
            }
            // File.renameTo does not replace an existing target on every platform, so the old zip
            // is removed first.
            if (rawFile.exists()) {
                rawFile.delete();
            }
            out.renameTo(rawFile);
            // On a failed check the zip is deleted and the temp name no longer exists, so the next
            // attempt downloads from the beginning.
            if (DexFileUtils.verifyMd5(rawFile, hash) && SignatureVerifier.verify(this, rawFile.getAbsolutePath())) {
                DexLogger.info("UpdateDexService", "MD5 & identity check succeed:" + module + ".zip");
                // 安装所有的补丁
                ArrayList<File> patches = DexFileStore.getInstance(this).installPatches();
                if (patches != null) {
                    // Stores the app-exit flag, this module's hash so the next run skips it, and
                    // the patch version.
                    configStore.put("dex_app_exit", true);
                    configStore.put("main".equals(module) ? "dex_main" : "dex_base", hash);
                    configStore.put("dex_version", version);
                    result = true;
                    configStore.save(this);
                    // TinkerPathReceier hands the installed patch to Tinker.
                    sendBroadcast(new Intent(this, TinkerPathReceier.class));
                }
                DexLogger.info("UpdateDexService", "" + patches);
            } else {
                DexLogger.warn("UpdateDexService", "MD5 | identity check failed:" + module + ".zip");
                rawFile.delete();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            DexLogger.warn("UpdateDexService", "fail download update dex");
        } catch (IOException e) {
            e.printStackTrace();
            DexLogger.warn("UpdateDexService", "fail download update dex");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            DexLogger.warn("UpdateDexService", "fail download update dex");
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Only the output stream is closed here, after success or failure.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
