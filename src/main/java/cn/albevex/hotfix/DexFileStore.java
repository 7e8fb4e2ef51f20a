/*
 * Keeps patch zips and the apks taken from them in app-private storage, under a tree named after
 * the app's version name: patch holds downloaded zips and install holds unpacked apks.
 * installPatches empties install and unzips every file in patch into it, and listInstalledApks
 * then reads the apks back. The single instance builds its directories once from the first Context
 * it gets, so every caller shares the same paths. unzipApks keeps each extracted entry inside its
 * target directory by comparing canonical paths.
 */
package cn.albevex.hotfix;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * <p>Description:管理、安装补丁包</p>
 */

public class DexFileStore {
    private Context context;

    /**
     * Version directory; install and patch sit beneath it, so a new version name starts from an
     * empty tree.
     */
    private File baseDir;
    private File installDir;
    private File patchDir;

    /**
     * Builds bootloader2/<version>/install and bootloader2/<version>/patch, the patch directory
     * being the one PatchDirHelper gives.
     */
    private DexFileStore(Context context) {
        this.context = context;

        String version = PatchDirHelper.getVersionName(this.context);
        baseDir = new File(this.context.getDir("bootloader2", Context.MODE_PRIVATE), version);
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }

        installDir = new File(baseDir, "install");
        if (!installDir.exists()) {
            installDir.mkdirs();
        }

        patchDir = new File(baseDir, "patch");
        if (!patchDir.exists()) {
            patchDir.mkdirs();
        }
    }

    private static DexFileStore instance;

    /**
     * The first caller's Context is kept and later arguments are ignored; synchronized so two
     * threads cannot each build an instance.
     */
    public static synchronized DexFileStore getInstance(Context context) {
        if (instance == null) {
            instance = new DexFileStore(context);
        }
        return instance;
    }

    /**
     * The returned list is the empty one created here, never null, so it does not say which apks
     * were written; listInstalledApks gives those.
     */
    public ArrayList<File> installPatches() {
        ArrayList<File> result = new ArrayList<File>();

        // Only the contents go; installDir itself stays, so unzipApks can write into it.
        deleteRecursively(installDir);
        ArrayList<File> patches = listPatchFiles();

        if (patches != null) {
            for (File patch : patches) {
                // Every file in patch is unzipped whatever its name, and an apk with the same
                // entry name in a later zip overwrites the earlier one.
                unzipApks(patch, installDir.getPath());
            }
        }

        return result;
    }

    /**
     * Returns null when install cannot be listed, otherwise the entries whose names end in apk,
     * with no check for a dot before the suffix.
     */
    public ArrayList<File> listInstalledApks() {

        String[] fileNames = installDir.list();
        if (fileNames == null) {
            return null;
        }
        ArrayList<File> files = new ArrayList<File>();
        for (int i = 0; i < fileNames.length; i++) {
            File file = new File(installDir + File.separator + fileNames[i]);

            if (file.exists() && file.getName().endsWith("apk")) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * Returns null when patch cannot be listed; subdirectories are included as well as files.
     */
    private ArrayList<File> listPatchFiles() {

        String[] fileNames = patchDir.list();
        if (fileNames == null) {
            return null;
        }
        ArrayList<File> files = new ArrayList<File>();
        for (int i = 0; i < fileNames.length; i++) {
            File file = new File(this.patchDir + File.separator + fileNames[i]);
            if (file.exists()) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * Writes each entry whose name ends in apk to folderPath, keeping its inner folders; other
     * entries are skipped. A zip or I/O error is printed and ends the loop, so entries already
     * written stay on disk.
     */
    public static void unzipApks(File zipFile, String folderPath) {
        ZipFile zfile = null;

        try {
            // 目标目录
            File desDir = new File(folderPath);
            if (!desDir.exists()) {
                desDir.mkdirs();
            }

            // 压缩文件
            zfile = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> zList = zfile.entries();
            ZipEntry ze = null;
            // One 1 MiB buffer is reused for every entry.
            byte[] buf = new byte[1024 * 1024];
            while (zList.hasMoreElements()) {
                ze = (ZipEntry) zList.nextElement();
                if (ze.getName().endsWith("apk")) {
                    InputStream is = zfile.getInputStream(ze);
                    // 解压目录
                    String desPath = folderPath + File.separator + ze.getName();
                    // 文件路径
                    desPath = new String(desPath.getBytes("8859_1"), "GB2312");
                    // The path above was re-decoded: its chars were turned back into ISO-8859-1
                    // bytes and read as GB2312, so names stored in that encoding come out as the
                    // intended characters.
                    File desFile = new File(desPath);
                    // An entry such as ../x.apk resolves outside desDir and is skipped, with its
                    // stream closed first.
                    if (!isInsideDir(desDir, desFile)) {
                        is.close();
                        continue;
                    }
                    if (!desFile.exists()) {
                        File pFile = desFile.getParentFile();
                        if (!pFile.exists()) {
                            pFile.mkdirs();
                        }
                        desFile.createNewFile();
                    }
                    // Opened without append, so an existing apk of the same name is truncated and
                    // rewritten.
                    OutputStream os = new FileOutputStream(desFile);
                    int len = 0;
                    while ((len = is.read(buf)) > 0) {
                        os.write(buf, 0, len);
                    }
                    is.close();
                    os.close();
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths resolve .. and links; the trailing separator stops a sibling from matching,
     * so for base /a/install the target /a/install/x.apk passes but /a/install2/x.apk fails.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Deletes everything under root but not root itself, children first so each directory is empty
     * when removed. For a plain file the recursive call returns at once because listFiles gives
     * null. Failed deletes are ignored.
     */
    private void deleteRecursively(File root) {
        File[] files = root.listFiles();

        if (files == null) {
            return;
        }

        for (File file : files) {

            if (file.isDirectory()) {
                deleteRecursively(file);
                try {
                    file.delete();
                } catch (Exception e) {
                }
            } else {
                if (file.exists()) {
                    deleteRecursively(file);
                    try {
                        file.delete();
                    } catch (Exception e) {
                    }
                }
            }

        }
    }

}
