/*
 * Gives the directory for downloaded patch zips, creating bootloader2/<version name>/patch in
 * app-private storage on each call. The path is the same patch directory DexFileStore reads, so a
 * zip saved here is unpacked by installPatches. One shared instance keeps the first Context it was
 * given.
 */
package cn.albevex.hotfix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * <p>Description:辅助获取补丁下载目录</p>
 */

public class PatchDirHelper {
    private Context context;

    public File getPatchDir() {
        File baesDir = context.getDir("bootloader2", Context.MODE_PRIVATE);
        if (!baesDir.exists()) {
            baesDir.mkdirs();
        }
        File versionDir = new File(baesDir, getVersionName(context));
        if (!versionDir.exists()) {
            versionDir.mkdirs();
        }
        File patchDir = new File(versionDir, "patch");
        if (!patchDir.exists()) {
            patchDir.mkdirs();
        }
        return patchDir;
    }

    private static PatchDirHelper instance;

    private PatchDirHelper(Context context) {
        this.context = context;
    }

    public static synchronized PatchDirHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PatchDirHelper(context);
        }
        return instance;
    }

    /**
     * Reads versionName from the app's own PackageInfo; if the lookup fails the error is printed
     * and the initial value is returned.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
