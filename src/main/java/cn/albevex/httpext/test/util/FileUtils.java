/*
 * Writes strings to files, creating missing parent folders first and reporting success as a
 * boolean instead of throwing.
 */
package cn.albevex.httpext.test.util;

import android.text.TextUtils;

import cn.albevex.httpext.net.StreamUtils;

import java.io.File;
import java.io.FileWriter;

public class FileUtils {

    /**
     * Overwrites the file rather than appending.
     */
    public static boolean writeFile(String filePath, String content) {
        return writeFile(filePath, content, false);
    }

    /**
     * 写字符串到文件中
     * <p>
     * 当文件或上级文件夹不存在时, 会自动创建
     *
     * @param filePath
     * @param content
     * @return
     */
    public static boolean writeFile(String filePath, String content, boolean isAppend) {
        // Empty content is never written and returns false; the writer is closed in every case
        // through StreamUtils.
        boolean result = false;
        if (TextUtils.isEmpty(content)) {
            return result;
        }

        FileWriter writer = null;
        try {
            if (!ensureParentDir(filePath)) {
                //文件夹创建失败
            } else {
                writer = new FileWriter(filePath, isAppend);
                writer.write(content);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.close(writer);
        }

        return result;
    }

    /**
     * 获取上级路径
     *
     * @param filePath
     * @return
     */
    public static String getParentPath(String filePath) {
        // Returns everything before the last separator: "/a/b/c.txt" gives "/a/b", a path with no
        // separator gives "" and null stays null.
        String parentPath = filePath;
        // 获取上一级文件夹路径(不包括“/”)
        if (!TextUtils.isEmpty(parentPath)) {
            int index = parentPath.lastIndexOf(File.separator);
            parentPath = (index == -1) ? "" : parentPath.substring(0, index);
        }

        return parentPath;
    }

    /**
     * 保证上级目录文件夹存在
     *
     * @param filePath
     */
    public static boolean ensureParentDir(String filePath) {

        String parentPath = getParentPath(filePath);
        boolean result = false;

        // An empty parent, as for a bare file name or a file directly under the root, counts as
        // failure, so writeFile will not write such paths.
        if (!TextUtils.isEmpty(parentPath)) {
            File path = new File(parentPath);
            if ((path.exists() && path.isDirectory()) || path.mkdirs()) {
                result = true;
            }
        }

        return result;
    }

}
