/*
 * Resolves request hosts to other addresses taken from a remote JSON list and rewrites outgoing
 * URLs to use them. reportRequest queues a ResolveTask on the shared executor. resolveHost
 * refreshes readyDnsMap from the HTTPS service, falling back to a stored IP, when the list is
 * empty or five minutes old. applyReplaceHost then copies the first address for the URL's host
 * into replaceDnsMap. replaceUrlHost later swaps the host in a real request and may add a Host
 * header. All maps and sets are static and shared, and every change to the list or the replacement
 * map is written through persistState off the calling thread.
 */
package cn.albevex.httpext.test;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.httpext.bean.ResponseBean;
import cn.albevex.httpext.log.codes.LogCodes;
import cn.albevex.httpext.net.HttpHelper;
import cn.albevex.httpext.test.bean.DnsBean2;
import cn.albevex.httpext.test.bean.ReadyDnsBean;
import cn.albevex.httpext.test.bean.ReplaceDnsBean;
import cn.albevex.httpext.test.util.LogFile;
import cn.albevex.httpext.test.util.ThreadUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DnsManager {
    private static String sdkVersion = "2.2.2";
    public static Context appContext;
    public static AppConfig appConfig;

    /**
     * Host name to its candidate addresses, rebuilt from scratch on each parse; list order decides
     * which address is used, index 0 first.
     */
    public final static Map<String, ReadyDnsBean> readyDnsMap = new Hashtable<>();

    /**
     * Host name to the address currently chosen for it; entries older than five minutes are
     * dropped by replaceUrlHost.
     */
    public final static Map<String, ReplaceDnsBean> replaceDnsMap = new Hashtable<>();
    /**
     * String state saved to the config file as one JSON object: the list time, the raw list JSON,
     * the replacement map JSON, and key_dns_ip, which this class only reads.
     */
    public final static Map<String, String> stateMap = new Hashtable<>();

    /**
     * Millisecond time of the last list fetched from the network; while it is zero the five-minute
     * check in resolveHost fails and forces a fetch.
     */
    public static long lastUpdateTime = 0;

    /**
     * When true, reportRequest and logUnusedHost return at once; nothing in this class sets it.
     */
    public static boolean disabled = false;

    /**
     * These sets make each log line below fire once per replacement address; this class never
     * clears them.
     */
    public final static Set<String> exhaustedHosts = new HashSet<>();
    public final static Set<String> switchedHosts = new HashSet<>();
    public final static Set<String> requestedHosts = new HashSet<>();
    public final static Set<String> loggedHosts = new HashSet<>();

    /**
     * Used for lists that came from the network, so a successful parse also stamps the time and
     * persists the JSON.
     */
    public static boolean parseDnsJson(String json) {
        return parseAndSaveDnsJson(json, false);
    }

    /**
     * With isFromLocal true the map is filled but the time and stored copy are left alone, so a
     * list read back from storage still counts as stale and triggers a fetch. Returns true only if
     * at least one host ended up with one or more addresses.
     */
    public static boolean parseAndSaveDnsJson(String json, Boolean isFromLocal) {
        boolean result = false;
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            // The old list is cleared before parsing, so malformed JSON or a nonzero code leaves
            // readyDnsMap empty and the next resolveHost refetches.
            readyDnsMap.clear();
            DnsBean2 dnsBean = null;
            try {
                dnsBean = new Gson().fromJson(json, DnsBean2.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dnsBean != null && dnsBean.code == 0) {
                if (dnsBean.data != null && dnsBean.data.size() > 0) {
                    for (int i = 0; i < dnsBean.data.size(); i++) {
                        List<ReadyDnsBean.ListBean> list = new ArrayList<>();
                        DnsBean2.DataBean dataBean = dnsBean.data.get(i);
                        String hostName = dataBean.name;
                        List<DnsBean2.DataBean.ListBean> dataList = dataBean.list;

                        if (dataList != null && dataList.size() > 0) {
                            for (int j = 0; j < dataList.size(); j++) {
                                DnsBean2.DataBean.ListBean dnsListBean = dataList.get(j);
                                ReadyDnsBean.ListBean readyDnsListBean = new ReadyDnsBean.ListBean();
                                readyDnsListBean.remote_add = dnsListBean.remote_add;
                                readyDnsListBean.set_host = dnsListBean.set_host;
                                list.add(readyDnsListBean);
                            }
                        }
                        // Hosts with no entries are skipped, so a key present in readyDnsMap
                        // always maps to a non-empty list at parse time.
                        if (list.size() > 0) {
                            ReadyDnsBean readyDnsBean = new ReadyDnsBean();
                            readyDnsBean.list.addAll(list);
                            readyDnsMap.put(hostName, readyDnsBean);
                        }
                    }
                }
            }

            if (readyDnsMap.size() > 0) {
                if (!isFromLocal) {
                    lastUpdateTime = System.currentTimeMillis();
                    stateMap.put("key_domain_list_time", lastUpdateTime + "");
                    stateMap.put("key_json", json);
                    persistState();
                }
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns an empty string for an unparseable URL, so callers' map lookups simply miss.
     */
    public static String extractHost(String url) {
        String result = "";
        try {
            URL sURL = new URL(url);
            result = sURL.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Queries the fixed HTTPS endpoint with a 3000 ms timeout; success needs code 200, a non-empty
     * body and a list that parses with entries.
     */
    public static boolean fetchDnsFromServer(Map<String, Object> queryParams) {
        boolean isSuccess = false;
        String domin = "https://" + "d.dns-service.example";
        String url = domin + "/s2.php";
        String httpsUrl = buildQueryUrl(url, queryParams);
        ResponseBean responseBean = HttpHelper.fetchResponse(httpsUrl, 3 * 1000);
        if (!TextUtils.isEmpty(responseBean.getMessage()) && responseBean.getCode() == 200) {
            isSuccess = parseDnsJson(responseBean.getMessage());
        }
        return isSuccess;
    } 

    /**
     * Same query over plain HTTP to the IP stored under key_dns_ip; returns false at once when
     * none is stored.
     */
    public static boolean fetchDnsFromIp(Map<String, Object> queryParams) {
        boolean isSuccess = false;

        String ip = stateMap.get("key_dns_ip");
        if (TextUtils.isEmpty(ip)) {
            return isSuccess;
        }
        String ipUrl = "http://" + ip + "/s2.php";
        String httpUrl = buildQueryUrl(ipUrl, queryParams);

        ResponseBean responseBean = HttpHelper.fetchResponse(httpUrl, 3 * 1000);
        if (!TextUtils.isEmpty(responseBean.getMessage()) && responseBean.getCode() == 200) {
            isSuccess = parseDnsJson(responseBean.getMessage());
        }
        return isSuccess;
    }

    private static String buildQueryUrl(String url, Map<String, Object> queryParams) {
        StringBuilder sb = new StringBuilder(url);
        if (!url.endsWith("?")) {
            sb.append("?");
        }
        for (Map.Entry<String, Object> entry : queryParams.entrySet()) {
            String paramKey = entry.getKey();
            String paramValue = entry.getValue() == null ? "" : entry.getValue().toString();
            if (!sb.toString().endsWith("?")) {
                sb.append("&");
            }
            sb.append(paramKey).append("=");
            String encodedParamValue = paramValue;
            try {
                encodedParamValue = URLEncoder.encode(paramValue, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // GBK is tried only if UTF-8 is reported unsupported; if both fail the raw value
                // is appended.
                try {
                    encodedParamValue = URLEncoder.encode(paramValue, "GBK");
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
            }
            sb.append(encodedParamValue);
        }
        return sb.toString();
    }

    /**
     * Synchronized on the class, so queued ResolveTasks run this one at a time and never fetch the
     * list concurrently.
     */
    public synchronized static void resolveHost(String url, Map<String, Object> queryParams) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Refetch when the list is empty or lastUpdateTime is at least 300000 ms old; updated at
        // t, a call at t + 299999 reuses the list and one at t + 300000 refetches.
        if (!(readyDnsMap.size() > 0 && lastUpdateTime + 5 * 60 * 1000 > System.currentTimeMillis())) {
            boolean isSuccess = fetchDnsFromServer(queryParams);
            if (!isSuccess) {
                // When both sources fail a log line is written and the replacement map is left
                // unchanged.
                isSuccess = fetchDnsFromIp(queryParams);
                if (!isSuccess) {
                    LogFile.writeHostLog(LogCodes.code5, stateMap.get("key_dns_ip"), "d.dns-service.example");
                }
            }

            if (isSuccess) {
                applyReplaceHost(url);
            }
        } else {
            applyReplaceHost(url);
        }
    }

    /**
     * Drops one failed address for the URL's host and moves the replacement to the next address.
     * Returns false when the host has no list or this removal empties it, and in that case
     * replaceDnsMap is not updated here.
     */
    public static boolean removeRemoteAddress(String url, String remoteAddress) {
        boolean result = false;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(remoteAddress)) {
            return result;
        }
        String host = HttpHelper.extractHost(url);
        ReadyDnsBean readyDnsBean = readyDnsMap.get(host);
        if (readyDnsBean != null) {
            for (int i = 0; i < readyDnsBean.list.size(); i++) {
                ReadyDnsBean.ListBean listBean = readyDnsBean.list.get(i);
                // Only the first matching entry is removed; a duplicate of the same address later
                // in the list stays.
                if (listBean.remote_add.equals(remoteAddress)) {
                    readyDnsBean.list.remove(i);
                    break;
                }
            }
            if (readyDnsBean.list.size() > 0) {
                applyReplaceHost(url);
                result = true;
            }
        }
        return result;
    }

    /**
     * Points the URL's host at index 0 of its ready list, creating or overwriting its replacement
     * entry with a fresh time, then persists the whole replacement map. Hosts missing from
     * readyDnsMap are ignored.
     */
    public static void applyReplaceHost(String url) {

        for (String domin : readyDnsMap.keySet()) {
            if (domin.equals(extractHost(url))) {
                ReadyDnsBean readyDnsBean = readyDnsMap.get(domin);
                ReplaceDnsBean replaceDnsBean = replaceDnsMap.get(domin);
                if (replaceDnsBean != null) {
                    // Logs the previously chosen address once per address before it is
                    // overwritten.
                    if (!switchedHosts.contains(replaceDnsBean.replaceDomin)) {
                        LogFile.writeHostLog(LogCodes.code4, replaceDnsBean.replaceDomin, replaceDnsBean.originalDomin);
                        switchedHosts.add(replaceDnsBean.replaceDomin);
                    }
                    if (readyDnsBean.list.size() > 0) {
                        replaceDnsBean.originalDomin = domin;
                        replaceDnsBean.replaceDomin = readyDnsBean.list.get(0).remote_add;
                        replaceDnsBean.isUsed = true;
                        replaceDnsBean.setHost = readyDnsBean.list.get(0).set_host;
                        replaceDnsBean.time = System.currentTimeMillis();
                    } else {
                        // With an empty list the old replacement is kept unchanged and its address
                        // is logged once.
                        if (!exhaustedHosts.contains(replaceDnsBean.replaceDomin)) {
                            LogFile.writeHostLog(LogCodes.code4, replaceDnsBean.replaceDomin, replaceDnsBean.originalDomin);
                            exhaustedHosts.add(replaceDnsBean.replaceDomin);
                        }
                    }
                } else {
                    if (readyDnsBean.list.size() > 0) {
                        replaceDnsBean = new ReplaceDnsBean();
                        replaceDnsBean.index = 0;
                        replaceDnsBean.originalDomin = domin;
                        replaceDnsBean.replaceDomin = readyDnsBean.list.get(0).remote_add;
                        replaceDnsBean.isUsed = true;
                        replaceDnsBean.setHost = readyDnsBean.list.get(0).set_host;
                        replaceDnsBean.time = System.currentTimeMillis();
                    }
                }
                // Put and persist run even when an existing entry did not change; a new host with
                // an empty list stores nothing.
                if (replaceDnsBean != null) {
                    replaceDnsMap.put(domin, replaceDnsBean);
                    persistReplaceMap();
                }
                // Host names are map keys, so at most one entry can match.
                break;
            }
        }
    }

    /**
     * The replacement map is kept as JSON text inside stateMap, so it lands in the same file as
     * the list.
     */
    public static void persistReplaceMap() {
        stateMap.put("key_replace_list_json", mapToJson(replaceDnsMap));
        persistState();
    }

    /**
     * Returns url with its host replaced by the chosen address, or url unchanged. An entry more
     * than 300000 ms old is removed and persisted instead, so that request keeps the original
     * host. When setHost is 1 and headers is given, a Host header with the original name is added.
     */
    public static URL replaceUrlHost(URL url, HashMap<String, String> headers) {
        URL newUrl = url;
        String host = url.getHost();

        if (replaceDnsMap.size() > 0 && replaceDnsMap.get(host) != null) {
            ReplaceDnsBean replaceDnsBean = replaceDnsMap.get(host);

            if (replaceDnsBean.time + 5 * 60 * 1000 < System.currentTimeMillis()) {
                replaceDnsMap.remove(host);
                persistReplaceMap();
            } else if (replaceDnsBean.isUsed) {
                String newUrlStr = newUrl.toString().replace(host, replaceDnsBean.replaceDomin);

                try {
                    newUrl = new URL(newUrlStr);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                if (replaceDnsBean.setHost == 1 && headers != null) {
                    headers.put("Host", replaceDnsBean.originalDomin);
                }
            }
        }
        return newUrl;
    }

    /**
     * Builds the JSON object by hand from each key and the bean's own toJson output,
     * comma-separated; an empty map gives "{}".
     */
    public static String mapToJson(Map<String, ReplaceDnsBean> map) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        Set<String> keys = map.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            stringBuilder.append("\"")
                    .append(key)
                    .append("\"")
                    .append(":")
                    .append(map.get(key).toJson());
            if (iterator.hasNext()) {
                stringBuilder.append(",");
            }
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Serializes the whole stateMap and hands the write to the shared executor, so the caller
     * never waits on file I/O; the file is overwritten each time.
     */
    public static void persistState() {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            Set<String> stateKeys = stateMap.keySet();
            for (String key : stateKeys) {
                jsonObject.put(key, stateMap.get(key));
            }
            // jsonObject is always a JSONObject here, so the text always comes from
            // NBSJSONObjectInstrumentation.toString.
            json = !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(json)) {
            ThreadUtils.getExecutor().execute(new SaveStateTask(json));
        }
    }

    /**
     * Called per request: logs the current replacement address once, then queues resolveHost on
     * the shared executor and returns without waiting for it.
     */
    public static void reportRequest(String url, Map<String, Object> queryParams) {

        if (disabled) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        ReplaceDnsBean replaceDnsBean = replaceDnsMap.get(extractHost(url));
        if (replaceDnsBean != null) {
            if (!requestedHosts.contains(replaceDnsBean.replaceDomin)) {
                requestedHosts.add(replaceDnsBean.replaceDomin);
                LogFile.writeHostLog(LogCodes.code4, replaceDnsBean.replaceDomin, replaceDnsBean.originalDomin);
            }
        }

        ThreadUtils.getExecutor().execute(new ResolveTask(url, queryParams));
    }

    public static void logUnusedHost(String url) {
        if (disabled) {
            return;
        }
        ReplaceDnsBean replaceDnsBean = replaceDnsMap.get(extractHost(url));
        if (replaceDnsBean != null) {
            // Skipped when the bean's isLog flag is set; otherwise each replacement address is
            // logged once.
            if (!replaceDnsBean.isLog && !loggedHosts.contains(replaceDnsBean.replaceDomin)) {
                loggedHosts.add(replaceDnsBean.replaceDomin);
                LogFile.writeHostLog(LogCodes.code4, replaceDnsBean.replaceDomin, replaceDnsBean.originalDomin);
            }
        }
    }
}
