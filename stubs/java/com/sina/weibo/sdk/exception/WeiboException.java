// Plain stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): a sign-in failure, not the real SDK.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
