package com.neusoft.gbzydemo.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.neusoft.app.http.AsyncHttpClient;
import com.neusoft.app.http.AsyncHttpResponseHandler;
import com.neusoft.app.http.RequestParams;
import com.neusoft.app.http.util.HttpInterface;
import com.neusoft.app.util.MD5;
import com.neusoft.gbzy.http.api.HttpRequestListener;
import com.neusoft.gbzydemo.application.AppContext;
import com.neusoft.gbzydemo.constant.PreferenceConst;
import com.neusoft.gbzydemo.http.response.HttpFileResponeListener;
import com.neusoft.gbzydemo.http.response.HttpResponeListener;

import java.util.Map;

/**
 * Base of the Http*Api classes. A GET or POST goes out through HttpInterface; the listener parses
 * the answer with gson into the response class and, when asked, shows the loading dialog while
 * the request runs. A failed request reaches the listener as null. (AsyncHttpClient sends every
 * request to the address LocalServer gives.)
 */
public class HttpApi {

	/** Client of the file downloads, set like HttpInterface's: 2 retries, 10 s timeout. */
	private static final AsyncHttpClient fileClient = new AsyncHttpClient();

	static {
		fileClient.setMaxRetriesAndTimeout(2, 10000);
	}

	protected Context mContext;
	/** The logged-in user, sent as userId by most requests. */
	protected long userId;

	public HttpApi(Context context) {
		mContext = context;
		userId = AppContext.getInstance().getUserId_2();
	}

	/**
	 * The sign of the requests that need the user's password: MD5 of
	 * "userId=<user>&password=<MD5 of the password>".
	 */
	protected String getUserPwdMD5() {
		String password = AppContext.getPreUtils().getString(PreferenceConst.PreUserInfoConst.USERPWD, "");
		return MD5.encryption("userId=" + userId + "&password=" + MD5.encryption(password));
	}

	/**
	 * GET whose JSON answer is parsed into clazz.
	 */
	protected <T> void onGetData(String url, Class<T> clazz, boolean isShowLoading, HttpResponeListener<T> listener) {
		HttpInterface.onGet(mContext, url, prepare(clazz, isShowLoading, listener));
	}

	/**
	 * POST of the params (form fields, files and streams) whose JSON answer is parsed into clazz.
	 */
	protected <T> void onPostData(String url, RequestParams params, Class<T> clazz, boolean isShowLoading,
			HttpResponeListener<T> listener) {
		HttpInterface.onPost(mContext, url, params, prepare(clazz, isShowLoading, listener));
	}

	/**
	 * GET handled by the caller's own handler (answers that are not the app's JSON).
	 */
	protected void onGet(String url, AsyncHttpResponseHandler handler) {
		HttpInterface.onGet(mContext, url, handler);
	}

	/**
	 * Downloads the URL into the listener's file.
	 */
	protected void onGetFile(String url, boolean isShowLoading, HttpFileResponeListener listener) {
		listener.setClassT(mContext, isShowLoading);
		fileClient.get(url, listener);
	}

	protected static void onHttpGet(String url, HttpRequestListener listener) {
		onHttpGet(url, null, listener);
	}

	protected static void onHttpGet(String url, RequestParams params, HttpRequestListener listener) {
		HttpInterface.onGet(AppContext.getInstance(), url, params, listener);
	}

	protected static void onHttpPost(String url, RequestParams params, HttpRequestListener listener) {
		HttpInterface.onPost(AppContext.getInstance(), url, params, listener);
	}

	/**
	 * The request object's fields as form fields, named as gson names them. A field holding a list
	 * or an object is sent as its JSON text; null fields are left out.
	 */
	protected static RequestParams toRequestParams(Object request) {
		RequestParams params = new RequestParams();
		if (request == null) {
			return params;
		}
		JsonElement tree = new Gson().toJsonTree(request);
		if (tree.isJsonObject()) {
			JsonObject object = tree.getAsJsonObject();
			for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
				JsonElement value = entry.getValue();
				if (value == null || value.isJsonNull()) {
					continue;
				}
				params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
			}
		}
		return params;
	}

	/**
	 * The fields declared by the object's own class as URL query parameters, each as
	 * "&amp;name=value" (value URL-encoded), to append to a URL that already has a query. Static and
	 * null fields are left out.
	 */
	protected static String spellUrlParamsByObj(Object obj) {
		StringBuilder sb = new StringBuilder();
		if (obj == null) {
			return "";
		}
		for (java.lang.reflect.Field field : obj.getClass().getDeclaredFields()) {
			if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
				continue;
			}
			try {
				field.setAccessible(true);
				Object value = field.get(obj);
				if (value != null) {
					sb.append('&').append(field.getName()).append('=')
							.append(java.net.URLEncoder.encode(String.valueOf(value), "UTF-8"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/** A listener ready for the request: the response class, the context and the dialog flag. */
	private <T> HttpResponeListener<T> prepare(Class<T> clazz, boolean isShowLoading, HttpResponeListener<T> listener) {
		if (listener == null) {
			listener = new HttpResponeListener<T>() {
				@Override
				public void responeData(T t) {
				}
			};
			isShowLoading = false;
		}
		listener.setClassT(clazz, mContext, isShowLoading);
		return listener;
	}
}
