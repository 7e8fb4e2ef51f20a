/*
 * Gives Gson the full List of CookieBean type for decoding saved cookie JSON.
 */
package cn.albevex.cityquan.http.passport;

import cn.albevex.cityquan.http.passport.bean.CookieBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CookieListTypeToken extends TypeToken<List<CookieBean>> {
}
