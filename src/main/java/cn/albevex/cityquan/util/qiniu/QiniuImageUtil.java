/*
 * Reads pixel dimensions out of image URLs that carry a size suffix, as a static helper.
 */
package cn.albevex.cityquan.util.qiniu;

import cn.albevex.cityquan.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QiniuImageUtil {

	private static String uploadPathFormat = "upload/%s/%s_%s";

	private static String datePathFormat = "yyyy/MM/dd";

	private static String attachmentPathFormat = "data/attachment/forum/%s/%s.jpg";

	private static String monthPathFormat = "yyyyMM/dd";

	public static int TYPE_SMALL = 1;

	public static int TYPE_LARGE = 2;

	/**
	 * Keeps the last '_<w>X<h>.jpg' match in the URL, then reads its first two digit runs. For
	 * 'a_640X480.jpg' it returns {640, 480}. With no match it returns {0, 0}, and with a single
	 * digit run only the first entry is filled.
	 */
	public static int[] parseImageSize(String url) {
		int[] imagesize = new int[2];
		Pattern pattern = Pattern.compile("_[0-9]+X[0-9]+.jpg");
		Matcher m = pattern.matcher(url);
		String size = null;
		while (m.find()) {
			size = m.group();
		}

		if (!StringUtils.isBlankOrNull(size)) {
			pattern = Pattern.compile("[0-9]+");
			m = pattern.matcher(size);
			if (m.find()) {
				imagesize[0] = Integer.valueOf(m.group(0));
				if (m.find())
					imagesize[1] = Integer.valueOf(m.group(0));
			}
		}
		return imagesize;
	}

}
