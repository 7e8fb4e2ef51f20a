/*
 * Holds a public list of UserMenuBean entries, each made of five public strings.
 */
package cn.albevex.cityquan.bean;

import java.io.Serializable;
import java.util.List;

public class UserMenuBeanList implements Serializable {
    public List<UserMenuBean> list;

    /**
     * Static nested class, so entries can be created without a UserMenuBeanList instance.
     */
    public static class UserMenuBean implements Serializable {
        public String icon;
        public String label;
        public String icon_right;
        public String label_right;
        public String url;
    }
}
