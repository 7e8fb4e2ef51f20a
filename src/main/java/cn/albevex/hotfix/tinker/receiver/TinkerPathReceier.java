/*
 * On any broadcast, asks DexFileStore for the installed APK files and passes the absolute path of
 * the first one to Tinker as an upgrade patch. Only index 0 is used and any other files are
 * ignored.
 */
package cn.albevex.hotfix.tinker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.albevex.hotfix.DexFileStore;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.util.ArrayList;

public class TinkerPathReceier extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 导入第一个补丁文件
        Log.d("TinkerPathReceier", "TinkerPathReceier onReceive");
        ArrayList<File> dexfiles = DexFileStore.getInstance(context).listInstalledApks();
        // When the list is null or empty, Tinker is not called at all.
        if(dexfiles!=null&&dexfiles.size()>0){
            String patch_path = dexfiles.get(0).getAbsolutePath();
            TinkerInstaller.onReceiveUpgradePatch(context, patch_path);
        }
    }
}
