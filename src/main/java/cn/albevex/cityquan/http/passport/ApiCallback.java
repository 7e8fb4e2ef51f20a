/*
 * A ResponseCallback that carries an optional tag and a bean class and passes results to the
 * parent, except business errors with errno 1022016, which are dropped.
 */
package cn.albevex.cityquan.http.passport;

import android.content.Context;

public class ApiCallback<T> extends ResponseCallback<T> {
	private Class beanClass;
	private String tag;
	public ApiCallback(Context context, Class beanClass) {
		this(context, null, beanClass);
	}
	public ApiCallback(Context context, String tag, Class beanClass){
		super(context);
		this.tag = tag;
		this.beanClass = beanClass;
	}
	/**
	 * Empty hook taking a tag; subclasses may override it.
	 */
	public void onStart(String tag){

	}
	public String getTag() {
		return tag;
	}
	/**
	 * The raw class stored at construction is returned unchecked, so it need not match T.
	 */
	public Class<T> getBeanClass(){
		return this.beanClass;
	}

	@Override
	public void onSuccess(String url, T response) {
		super.onSuccess(url, response);
	}

	@Override
	public void onError(String url, Result.ErrorMsg error) {
		// A null error still goes to the parent; only a non-null one with this errno is withheld.
		if (error != null && 1022016 == error.getErrno()) {
			// 错误码1022016不交给父类处理
		}else{
			super.onError(url, error);
		}
	}

	@Override
	public void onNetworkError(int errorStatus, String errorInfo) {
		super.onNetworkError(errorStatus, errorInfo);
	}

}
