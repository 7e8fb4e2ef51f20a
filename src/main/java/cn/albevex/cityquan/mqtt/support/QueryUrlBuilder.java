/*
 * Builds a GET URL from a prefix and parameters, with keys in sorted order and null values
 * skipped.
 */
package cn.albevex.cityquan.mqtt.support;

import java.util.Arrays;
import java.util.Map;

/**
 * 查询链接构造
 */
public class QueryUrlBuilder {
    /**
     * 请求url和参数构造
     * @param prefix 接口前缀
     * @param params 参数
     * @return 请求路径
     */
    public static String buildQueryUrl(String prefix, Map<String, Object> params) {
        // Arrays.sort on Object[] uses natural ordering, so keys must be mutually comparable, as
        // Strings are. Example: {b=2, a=1, c=null} gives 'prefix?a=1&b=2&' with the trailing '&'
        // kept; an empty map gives 'prefix?'.
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);
        StringBuilder url = new StringBuilder(prefix + "?");
        for(Object key: keys) {
            if(params.get(key) != null) {
                url.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        return url.toString();
    }
}
