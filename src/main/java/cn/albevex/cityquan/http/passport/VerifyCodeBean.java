/*
 * Holds the verification challenge a server returns, as an inline image or geetest parameters, and
 * decodes the image to a Bitmap on request; errCode is the only value set locally.
 */
package cn.albevex.cityquan.http.passport;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.albevex.cityquan.util.Base64BitmapUtil;

import java.io.Serializable;

public class VerifyCodeBean implements Serializable {
    private String need_verify;
    private String verify_type;
    private String verify_image_base64; //图形验证码,base64编码
    private String geetest_status;
    private String geetest_captcha_id;
    private String geetest_challenge;
    private int errCode;

    public String getNeedVerify() {
        return need_verify;
    }

    public String getVerifyType() {
        return verify_type;
    }

    public Bitmap getVerifyBitmap() {
        // Null or empty image data returns null without decoding.
        if (!TextUtils.isEmpty(verify_image_base64)) {
            // Only the JPEG data-URI prefix is stripped; any other prefix stays and is passed to
            // the decoder as is.
            return Base64BitmapUtil.decodeBase64Bitmap(verify_image_base64.replace("data:image/jpeg;base64,", ""));
        }
        return null;
    }

    public String getGeetestStatus() {
        return geetest_status;
    }

    public String getGeetestCaptchaId() {
        return geetest_captcha_id;
    }

    public String getGeetestChallenge() {
        return geetest_challenge;
    }

    public int getErrCode() {
        return errCode;
    }

    /**
     * The only setter, so errCode is the one field that code can change after deserialization.
     */
    public void setErrCode(int code) {
        errCode = code;
    }

}
