/*
 * Keeps a map from track key to the minute it was last recorded, and converts it to and from a
 * text cache of 'minute-key;' rows. recordTrack stamps a key with the current minute,
 * serializeTrackRecords writes the map out, and parseTrackRecords rebuilds it. Both conversions
 * drop entries that are not newer than 24 hours (1440 minutes) before now, so the cache only ever
 * carries the last day.
 */
package cn.albevex.cityquan.mqtt;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送唤醒跟踪缓存
 */
public class TrackStore {
    /**
     * 获取当前标记时间戳（分钟）
     * @return 时间戳
     */
    private static long currentMinute() {
        // Whole minutes since the Unix epoch; integer division drops the leftover seconds, so
        // every call within the same minute returns the same value.
        long timestamp = System.currentTimeMillis() / 1000 / 60;
        return timestamp;
    }

    /**
     * 分析唤醒跟踪缓存
     * @param cache 缓存
     * @return 跟踪信息
     */
    public static Map<String, Long> parseTrackRecords(String cache) {
        Map<String, Long> map = new HashMap<String, Long>();
        // A null or empty cache gives an empty, modifiable map rather than null.
        if (cache == null || cache.isEmpty()) {
            return map;
        }
        String[] rows = cache.split(";");
        for(String row: rows) {
            // Splits at the first '-' only: '27998600-a-b' gives minute 27998600 and key 'a-b'; a
            // row with no '-' or starting with '-' (p is -1 or 0) is skipped.
            int p = row.indexOf("-");
            if(p > 0) {
                String minuteText = row.substring(0, p);
                String trackKey = row.substring(p + 1, row.length());
                try {
                    Long minute = Long.parseLong(minuteText);
                    // Keeps only rows strictly newer than one day ago: with now at minute 28000000
                    // the bound is 27998560, so a row stamped 27998560 is dropped and 27998561
                    // kept; a later row with the same key overwrites an earlier one.
                    if(minute > currentMinute() - 60*24) {
                        map.put(trackKey, minute);
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric minute part is printed and only that row is skipped.
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    /**
     * 序列化跟踪记录
     * @param trackRecords 跟踪记录
     * @return 序列化字符串
     */
    public static String serializeTrackRecords(Map<String, Long> trackRecords) {
        String result = "";
        for(String key: trackRecords.keySet()) {
            if(trackRecords.get(key) > currentMinute() - 60 * 24) {
                // Each entry becomes 'minute-key;', so output ends with ';', and an empty or fully
                // expired map yields an empty string that parseTrackRecords reads back as an empty
                // map.
                result += String.valueOf(trackRecords.get(key)) + "-" + key + ";";
            }
        }
        return result;
    }

    /**
     * Replaces any earlier stamp for the same track with the current minute.
     */
    public static void recordTrack(Map<String, Long> trackMap, String track) {
        trackMap.put(track, currentMinute());
    }

}
