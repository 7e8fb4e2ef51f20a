/*
 * A baby record whose public fields toJson writes out as a flat JSON object string.
 */
package cn.albevex.cityquan.http.passport;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 宝宝信息类
 */
public class BabyInfoBean implements Serializable {
    public String id;//宝宝id
    public String bb_nickname;//宝宝昵称
    public String which_kids;
    public String bb_message;
    public String bb_sex;//性别
    public String bb_type;//宝宝类型

    public String toJson(){
        String json = "";
        try {
            JSONObject job = new JSONObject();
            // org.json drops a key whose value is null, so unset fields are left out of the
            // output.
            job.put("id",id);
            job.put("bb_message",bb_message);
            job.put("which_kids",which_kids);
            job.put("bb_nickname",bb_nickname);
            job.put("bb_sex",bb_sex);
            job.put("bb_type",bb_type);
            // When any step throws, the exception is printed and the empty string is returned.
            json = NBSJSONObjectInstrumentation.toString(job);
        }catch (Exception e){
            e.printStackTrace();
        }
        return json;
    }
}
