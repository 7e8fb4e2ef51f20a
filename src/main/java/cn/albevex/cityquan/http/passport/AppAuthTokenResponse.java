package cn.albevex.cityquan.http.passport;

/**
 * 获取AppAuthToken 对应的bean
 */
public class AppAuthTokenResponse extends CTOResponse<Object> {
}
