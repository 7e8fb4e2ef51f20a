/*
 * Static string helpers for number and blank checks, query parameter extraction, URL prefixing and
 * building, simple pattern tests and copying text to the clipboard. Each method is independent and
 * keeps no state; several turn null into a false or default result.
 */
package cn.albevex.cityquan.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	public static boolean isNumber(String str) {
		if (str != null) {
			// Optional sign, digits, and an optional fraction with at least one digit: "+1.5" and
			// "-7" match, while ".5", "1." and "1e3" do not.
			Pattern pattern = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");
			Matcher isNum = pattern.matcher(str);
			if (isNum.matches()) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	public static String getQueryParam(String content, String name, String defaultValue) {
		String result = defaultValue;
		try {
			// The whole string is percent-decoded before matching; a decoding failure or null
			// content returns defaultValue.
			content = URLDecoder.decode(content, "UTF-8");
			// name is inserted into the regex as is; the first match wins, and its value ends at
			// the next & or at the end.
			String pattern = name + "=([^&]*)(&|$)";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(content);
			if (m.find()) {
				result = m.group(1);
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 判断字符串是否包含汉字
	 */
	public static boolean containsChinese(String str) {
		// Covers the CJK Unified Ideographs range U+4E00 to U+9FA5; a null str throws.
		String pattern = "[\u4e00-\u9fa5]";
		Matcher result = Pattern.compile(pattern).matcher(str);
		return result.find();
	}

    /**
     * 字符串是否为空或null
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 字符串是否为空或null
     */
    public static boolean isBlankOrNull(String str) {
        // Also treats the literal word null, in any case and with surrounding spaces, as blank.
        return TextUtils.isEmpty(str) || "null".equals(str.trim().toLowerCase());
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

	/**
	 * 添加http://
	 */
	public static String addHttpPrefix(String siteUrl) {
		if (!StringUtils.isBlankOrNull(siteUrl)) {
			// Any occurrence of http, even mid-string, prevents the prefix; blank input yields
			// null.
			if (siteUrl.indexOf("http") == -1) {
				siteUrl = "http://" + siteUrl;
			}
		} else {
			siteUrl = null;
		}

		return siteUrl;
	}

    public static boolean isHttpUrl(String url) {
        return !isBlankOrNull(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

	public static boolean hasItems(List list) {
		return list != null && list.size() > 0;
	}

	public static boolean isEmptyList(List list) {
		return !hasItems(list);
	}

	public static boolean isValidEmail(String email) {
		try {
			// A null email throws inside matcher and is reported as false by the catch.
			Pattern p = Pattern.compile("^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
			Matcher m = p.matcher(email);
			return m.matches();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * @param url
	 *            地址
	 * @param params
	 *            参数
	 */
	public static String buildUrl(String url, Map<String, ?> params) {

		return buildQueryUrl(url, params);
	}

	public static String buildQueryUrl(String url, Map<String, ?> params) {
		// Keys are sorted so the query order is stable; null values are skipped and every pair
		// ends with &, e.g. {b=2, a=x y} gives url?a=x+y&b=2&.
		Object[] keys = params.keySet().toArray();
		Arrays.sort(keys);
		StringBuffer prestr = new StringBuffer();
		StringBuffer realUrl = new StringBuffer(url + "?");
		for (Object key : keys) {
			if (params.get(key) == null) {
				continue;
			}
			prestr.append(key);
			prestr.append(params.get(key));
			// The one-argument URLEncoder.encode uses the platform default charset and encodes
			// spaces as +.
			realUrl.append(key).append("=").append(URLEncoder.encode(params.get(key).toString())).append("&");
		}
		return realUrl.toString();
	}

    /**
     * 是否是gif
     */
    public static boolean isGifUrl(String imgUrl) {

        // Substring test on the lower-cased URL, so gif anywhere in it counts.
        return !isBlankOrNull(imgUrl) && imgUrl.toLowerCase().contains("gif");
    }

	/**
	 * 复制字符串到剪切板
	 */
	public static boolean copyToClipboard(Context context, String text) {
		// Any exception, including one from a null context, yields false.
		try {
			ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("文本", text);
			clipboard.setPrimaryClip(clip);
			return true;
		} catch (Exception e) {
		}
		return false;
	}
}
