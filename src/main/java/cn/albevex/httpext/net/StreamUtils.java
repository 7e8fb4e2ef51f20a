package cn.albevex.httpext.net;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * IO流工具类
 *
 */
@Deprecated
public class StreamUtils {

    /**
     * 将is中的数据读取为字符串
     *
     * @param is
     *            the inputstream
     * @return the stream content as a string
     * @throws IOException if the stream cannot be fully read
     */
    public static String readToString(InputStream is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buff = new byte[4096];
        int read = 0;
        // Reads in 4 KB chunks until end of stream; the stream is not closed here.
        while ((read = is.read(buff, 0, buff.length)) != -1) {
            os.write(buff, 0, read);
        }
        // Decodes with the platform default charset, ignoring any charset the response declares.
        return new String(os.toByteArray());
    }

    /**
     * Closes the stream, ignoring a null one and any error on closing.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
