/*
 * Carries the ArrayList<YeahWriteBean> generic type so Gson can rebuild the stored list.
 */
package cn.albevex.cityquan.prefs;

import cn.albevex.cityquan.bean.YeahWriteBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class YeahListTypeToken extends TypeToken<ArrayList<YeahWriteBean>> {
}
