/*
 * Holds user_id, user_name and is_rand as public strings.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;

public class SetUserNameBean implements Serializable {

    public String user_id;
    public String user_name;
    public String is_rand;
}
