/*
 * A user's account fields plus a list of baby records, which toJson flattens into one JSON object
 * string.
 */
package cn.albevex.cityquan.http.passport;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 具体用户的所有信息的对象
 */

public class PassportUserInfoBean implements Serializable{
    public List<BabyInfoBean> bb_birthday;//宝宝信息
    public String sex;
    public String username;//昵称
    public String uid;//用户id
    public String app_auth_token;//用户登陆状态表示符
    public String is_rand;
    public String new_register;//是否是新注册用户

    public String toJson(){
        String json = "";
        try {
            //将用户的信息转换为json格式字符串
            JSONObject job = new JSONObject();
            // org.json drops keys whose value is null, so unset fields are left out of the result.
            job.put("uid",uid);
            job.put("username",username);
            job.put("sex",sex);
            //将每个BabyInfoBean转换为json字符串后放入数组
            if(bb_birthday != null){
                JSONArray jsa = new JSONArray();
                for(BabyInfoBean bb : bb_birthday){
                    // Each element is the baby's JSON text stored as a string, not a nested
                    // object, so readers must parse each entry again.
                    jsa.put(bb.toJson());
                }
                job.put("bb_birthday",jsa);
            }
            job.put("app_auth_token",app_auth_token);
            job.put("is_rand",is_rand);
            job.put("new_register",new_register);
            // Any exception along the way is printed and the empty string is returned.
            json = NBSJSONObjectInstrumentation.toString(job);
        }catch (Exception e){
            e.printStackTrace();
        }
        return json;
    }
}
