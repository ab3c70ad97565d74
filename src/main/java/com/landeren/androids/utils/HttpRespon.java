/*
 * Base for callbacks that take a raw response string. Null or empty text goes to onError with a
 * network-failure message, and when the requested type is String the text is passed unchanged to
 * onSuccess.
 */
package com.landeren.androids.utils;

import android.text.TextUtils;

public abstract class HttpRespon<T> {
	Class<T> type;//你希望返回的类型
	public HttpRespon(Class<T> type) {
		this.type =type;//表示要解析成Class类型
	}
	
	public abstract void onSuccess(T json);//解析成功返回解析后的数据
	public abstract void onError(String msg);//解析失败，返回json为空提示


	public void parse(String json) {
		if(TextUtils.isEmpty(json)){//json为空  就调用onError
			onError("网络失败");
			return;
		}
		else if (type==String.class) {
			//全部正常可以json返回
			onSuccess((T) json);
		}

	}



}
