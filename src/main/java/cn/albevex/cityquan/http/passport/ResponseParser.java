/*
 * Fills a Result from a parsed JSON reply for PassportRequest. parseArrayData turns "data" into a
 * list when it is an array and into one object otherwise, and setSuccess records which form it
 * was, not whether the call worked. parseErrorBody reads errmsg or errormsg as a JSON ErrorMsg, or
 * else builds one from code and msg. setUnknownBody marks status -1 and keeps the raw text.
 */
package cn.albevex.cityquan.http.passport;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

	public static void parseArrayData(JSONObject jo, Result result, Class cls) {
		Gson gson = new Gson();
		try {
			JSONArray ja = jo.getJSONArray("data");
			result.setSuccess(true);
			// 有数组形式data部分
			List<Object> list = new ArrayList<Object>(ja.length());
			for (int i = 0; i < ja.length(); i++) {
				// Gson errors here are not caught and reach the caller's catch.
				Object o = gson.fromJson(ja.get(i).toString(), cls);
				list.add(o);
			}
			result.setList(list);
		} catch (JSONException e) {
			// data不是数组时，按单个对象解析
			result.setSuccess(false);
			result.setData(gson.fromJson(jo.optString("data"),
					cls));
		}
	}

	/*
	 * 如果有一个状态为0的错误
	 */
	public static void parseErrorBody(JSONObject jo, Result result) {
		Gson gson = new Gson();
		String errmsg = jo.optString("errmsg");
		if (TextUtils.isEmpty(errmsg)) {
			errmsg = jo.optString("errormsg");
		}
		if (!TextUtils.isEmpty(errmsg)) {
			result.setErrorMsg(gson.fromJson(errmsg,
					Result.ErrorMsg.class));
		} else {
			int errno = jo.optInt("code");
			String error = jo.optString("msg");
			result.setErrorMsg(new Result.ErrorMsg(errno, error));
		}
		if (result.getErrorMsg() != null && result.getErrorMsg().getErrno() == 1022016) {
			// 该错误码时清除会话
			PassportManager.clearSession();
		}
	}
	
	public static void setUnknownBody(Result result, String s) {
		result.setStatus(-1);
		result.setUnknownBody(new Result.UnknownBody(s));
	}
}
