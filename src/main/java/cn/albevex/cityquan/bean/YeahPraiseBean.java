/*
 * Holds uid, username, user_avatar and attention strings, which can be copied into a
 * MineSearchFanBean.
 */
package cn.albevex.cityquan.bean;

public class YeahPraiseBean {

    public String uid;
    public String username;
    public String user_avatar;
    public String attention;


    /**
     * Builds a new bean on each call, copying uid to user_id, username to user_name, user_avatar
     * to icon and attention to is_attention.
     */
    public MineSearchFanBean toSearchFanBean() {
        MineSearchFanBean bean = new MineSearchFanBean();
        bean.setUser_id(uid);
        bean.setUser_name(username);
        bean.setIcon(user_avatar);
        bean.setIs_attention(attention);
        return bean;
    }
}
