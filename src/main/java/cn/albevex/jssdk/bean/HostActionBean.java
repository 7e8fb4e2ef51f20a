/*
 * Whitelist loaded by RequestHostActionUtil: allowed action names and the domain patterns HostUtil
 * checks.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 合法的action和域名类
 */
public class HostActionBean implements Serializable {

    public List<String> action;

    public List<String> domain;
}
