/*
 * Static file helpers: reading a whole regular file into memory and copying one file's bytes into
 * another. Both print I/O errors instead of throwing and close their streams in a finally block.
 */
package cn.albevex.framework.tools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
	
	/**
	 * Returns null for a null, missing or non-regular file or on any read error; reads in a loop
	 * because a single read may return fewer bytes than requested.
	 */
	public static byte[] readBytes(File file) {
		byte[] result = null;
		if (file != null && file.exists() && file.isFile()) {
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				BufferedInputStream buffer = new BufferedInputStream(inputStream);
				result = new byte[(int) file.length()];
				int count = -1;
				int offset = 0;
				while (true) {
					count = buffer.read(result, offset, result.length - offset);
					if (count == -1 || offset >= result.length) {
						break;
					} else {
						offset += count;
					}
				}
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
				result = null;
			}
			catch (IOException e) {
				e.printStackTrace();
				result = null;
			}
			finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		return result;
	}
	
	/**
	 * Copies the bytes of helpDir into f1, creating or truncating f1; a null f1 or helpDir makes
	 * it return without touching either file.
	 */
	public static void copyFile(File f1, String appName, File helpDir) {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		if (f1 == null)
			return;
		if (helpDir == null)
			return;
		try {
			inputStream = new FileInputStream(helpDir);
			outputStream = new FileOutputStream(f1);
			int count = 0;
			// Reads in 10 KB chunks; a read may return fewer bytes, so only count bytes are
			// written each pass.
			int maxSize = 1024 * 10;
			byte[] buff = new byte[maxSize];
			while (true) {
				count = inputStream.read(buff);
				if (count == -1)
					break;
				outputStream.write(buff, 0, count);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (outputStream != null)
					outputStream.close();
			} catch (IOException e) {
			}

		}
	}
}
