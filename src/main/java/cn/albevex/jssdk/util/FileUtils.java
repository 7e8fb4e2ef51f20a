/*
 * Small file helpers that read a whole file as Base64 and write streams to disk. copyFile opens
 * the source and hands it to the writeFile overloads. These narrow a path to a File and end in a
 * chunked copy, which first creates missing parent folders through makeDirs and getFolderName. All
 * methods report failure by returning null or false and printing the stack trace, never by
 * throwing.
 */
package cn.albevex.jssdk.util;

import android.text.TextUtils;
import android.util.Base64;

import cn.albevex.httpext.net.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件相关的小工具
 */
public class FileUtils {

    /**
     * 文件转换成base64的字符串
     */
    public static String encodeBase64File(String path) {
        String result = null;
        FileInputStream inputFile = null;
        try {
            File file = new File(path);
            inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            // 循环将文件读入数据
            int offset = 0;
            int numRead = 0;
            // read can return fewer bytes than asked, so the loop keeps reading until the buffer
            // is full or read returns -1 at end of stream.
            while (offset < buffer.length && (numRead = inputFile.read(buffer, offset, buffer.length - offset)) >= 0) {
                offset += numRead;
            }
            // NO_WRAP gives a single line with no line breaks, which lets callers such as
            // RecorderUtil embed the result inside a quoted JavaScript argument.
            result = Base64.encodeToString(buffer, Base64.NO_WRAP);// 返回base64的字符串
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 复制文件
     */
    public static boolean copyFile(String srcPath, String dstPath) {
        FileInputStream istream = null;
        try {
            // If the source cannot be opened, the copy stops here, and no destination file is
            // created.
            istream = new FileInputStream(srcPath);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return writeFile(dstPath, istream);
    }

    public static boolean writeFile(String path, InputStream stream) {
        return writeFile(path, stream, false);
    }

    /**
     * 将一个inputstream里面的数据写到SD卡中
     */
    public static boolean writeFile(String path, InputStream stream, boolean append) {
        File file = null;
        if (path != null) {
            file = new File(path);
        }
        // A null path becomes a null File, which the next overload treats as failure.
        return writeFile(file, stream, append);
    }

    public static boolean writeFile(File file, InputStream stream, boolean append) {
        OutputStream o = null;
        boolean suc = false;
        try {
            // With a null file nothing is written and false is returned, but the input stream
            // still reaches the finally block.
            if (file != null) {

                // Parent folders must exist before FileOutputStream can create the file. The
                // makeDirs result is not checked, so a folder that cannot be made shows up as an
                // exception from FileOutputStream, which is caught below.
                makeDirs(file.getAbsolutePath());// 如果没有这个目录则先创建目录
                o = new FileOutputStream(file, append);
                byte data[] = new byte[1024];
                int length = -1;
                while ((length = stream.read(data)) != -1) {
                    o.write(data, 0, length);
                }
                o.flush();
                suc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams go to StreamUtils.close, so this method takes over the caller's input
            // stream, and the caller should not reuse it.
            StreamUtils.close(o);
            StreamUtils.close(stream);
        }
        return suc;
    }


    public static boolean makeDirs(String filePath) {
        boolean suc = false;
        String folderName = getFolderName(filePath);
        // A path with no separator gives an empty folder name, so nothing is created and false is
        // returned.
        if (!TextUtils.isEmpty(folderName)) {
            File folder = new File(folderName);
            if (folder.exists() && folder.isDirectory()) {
                suc = true;
            } else {
                suc = folder.mkdirs();
            }
        }

        return suc;
    }

    public static String getFolderName(String filePath) {
        String strLast = filePath;
        if (!TextUtils.isEmpty(strLast)) {
            // Cuts at the last separator: "/sdcard/a/b.png" gives "/sdcard/a", while "b.png" gives
            // an empty string. Null or empty input is returned unchanged.
            int lastSprit = strLast.lastIndexOf(File.separator);
            if (lastSprit == -1) {
                strLast = "";
            } else {
                strLast = strLast.substring(0, lastSprit);
            }
        }
        return strLast;
    }

}
