/*
 * Checks an action name and a URL's host against the whitelist held in RequestHostActionUtil.bean.
 * getHost extracts the host with java.net.URL, checkHost compares one host with one pattern, and
 * both checkSafety overloads loop over the domain list. They return true when debug is set or when
 * the whitelist or its lists have not loaded yet, so the results depend on whether
 * RequestHostActionUtil.checkWhiteList has finished.
 */
package cn.albevex.jssdk.hostaction;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * @Description: action以及domain判断工具类 , 1.action是否在合法的action列表中 , 2. URL是否在合法链接里
 */
public class HostUtil {

    /**
     * Set through RequestHostActionUtil.setDebug; while true, every checkSafety call returns true
     * without reading the list.
     */
    public static boolean debug = false;


    /**
     * @return the host for a url, or null if the url is malformed.
     */
    public static String getHost(String url) {
        URL u = null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Malformed input, such as a string with no scheme, yields null, and checkHost treats null
        // as no match.
        return u == null ? null : u.getHost();
    }

    /**
     * 域名匹配, dst中含有"*"时按"*"之后的后缀匹配
     */
    public static boolean checkHost(String src, String dst) {
        if (TextUtils.isEmpty(src))
            return false;
        // Wildcard pattern: the text after the first '*' is matched as a suffix. For dst
        // "*.a.com", src "m.a.com" matches, but "a.com" does not because it lacks the leading dot.
        int index = dst.indexOf("*");
        if (index != -1) {
            index++;
            if (src.endsWith(dst.substring(index, dst.length())))
                return true;
        } else {
            // With no '*', the host must equal the pattern exactly; the comparison is
            // case-sensitive.
            if (src.equals(dst))
                return true;
        }
        return false;
    }

    /**
     * Only actions listed in the whitelist are checked against the domains, so an unlisted action
     * returns true, and so does a listed action with an empty url.
     */
    public static boolean checkSafety(String action, String url) {
        // 白名单未加载时默认放行
        boolean safety = true;
        if (!debug) {
            if (RequestHostActionUtil.bean != null && RequestHostActionUtil.bean.action != null) {
                for (String act : RequestHostActionUtil.bean.action) {
                    if (action.equals(act)) {
                        if (RequestHostActionUtil.bean.domain != null && !TextUtils.isEmpty(url)) {
                            String host = getHost(url);
                            for (String domain : RequestHostActionUtil.bean.domain) {
                                // Reset before each pattern, so after the loop the result is true
                                // only if some pattern matched; an empty domain list leaves it
                                // true.
                                safety = false;
                                if (checkHost(host, domain)) {
                                    safety = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return safety;
    }

    /**
     * Same domain loop as above, applied to any URL regardless of action; an empty url returns
     * true.
     */
    public static boolean checkSafety(String url) {
        // 白名单未加载时默认放行
        boolean safety = true;
        if (!debug) {
            if (RequestHostActionUtil.bean != null && RequestHostActionUtil.bean.domain != null && !TextUtils.isEmpty(url)) {
                String host = getHost(url);
                for (String domain : RequestHostActionUtil.bean.domain) {
                    safety = false;
                    if (checkHost(host, domain)) {
                        safety = true;
                        break;
                    }
                }
            }
        }
        return safety;
    }

}
