/*
 * Serializable so it can travel in an Intent extra. jsmethod has no setter and stays null unless
 * it is filled when the object is built or deserialized.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

/**
 * A page's login request; jsmethod is the JS function called with the login result. Travels in the
 * "args_web_login" extra.
 */
public class WebLoginMethodBean implements Serializable {
    private String jsmethod;

    public String getJsmethod() {
        return jsmethod;
    }
}
