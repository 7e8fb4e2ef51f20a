/*
 * Turns a numeric module code into a module name and passes that name, the caller's parameter map
 * and an api flag to JCC.genToken, returning the token string it produces. Codes 0 to 13 map to
 * fixed literals, while codes 15 to 20 read AppConfig fields at the moment of the call.
 * generateToken looks up the module name on every call, so the two methods are used together.
 */
package cn.albevex.cityquan.common.token;

import cn.albevex.cityquan.app.AppConfig;
import cn.albevex.framework.jnibridge.JCC;

import java.util.Map;

public class TokenHelper {

    public static String getModuleName(int module) {
        // A code with no case, such as 14, a negative number or anything above 20, leaves this
        // empty string as the result instead of throwing.
        String moduleName = "";
        switch (module) {
            case 0:
                moduleName = "mm_common";
                break;
            case 1:
                moduleName = "mm_duc";
                break;
            case 2:
                moduleName = "mm_image";
                break;
            case 3:
                moduleName = "mm_happy_pregnanc";
                break;
            case 4:
                moduleName = "mqtt";
                break;
            case 5:
                moduleName = "mqtt_log";
                break;
            case 6:
                moduleName = "mqtt_log_test";
                break;
            case 7:
                moduleName = "mm_web_login";
                break;
            case 8:
                moduleName = "mm_huodong";
                break;
            case 9:
                moduleName = "mm_ai_passport";
                break;
            case 10:
                moduleName = "mm_friend";
                break;
            case 11:
                moduleName = "mm_userinfo";
                break;
            case 12:
                moduleName = "mm_other_common";
                break;
            case 13:
                moduleName = "mm_buy";
                break;

            // Cases 15 to 20 read static AppConfig fields each time they run, so a later change to
            // one of those fields changes the name returned here.
            case 15:
                moduleName = AppConfig.passportChannel;
                break;
            case 16:
                moduleName = AppConfig.avatarDirName;
                break;
            case 17:
                moduleName = AppConfig.commonSpace;
                break;
            case 18:
                moduleName = AppConfig.passportSpace;
                break;
            case 19:
                moduleName = AppConfig.appVisitKey;
                break;
            case 20:
                moduleName = AppConfig.activityKey;
                break;
        }

        return moduleName;
    }

    public static String generateToken(Map map, int api, int module) {
        // Only api values 0 and 1 reach JCC.genToken, and each is passed on unchanged; any other
        // api returns the empty string without calling it. Example: generateToken(m, 1, 2) passes
        // m, "mm_image" and 1.
        String token = "";
        switch (api) {
            case 0:
                token = JCC.genToken(map, getModuleName(module), 0);
                break;
            case 1:
                token = JCC.genToken(map, getModuleName(module), 1);
                break;
        }
        return token;
    }
}
