/*
 * HTTP operations, GET, POST and image upload, each taking a URL, string parameters and a
 * callback.
 */
package net.valmevik.app.httpProcessor;

import java.util.Map;

public interface IHttpProcessor {

    void get(String url, Map<String, String> params, ICallBack callBack);

    void Post(String url, Map<String, String> params, ICallBack callBack);

    void postImage(String url, Map<String, String> params, Map<String, String> images, ICallBack callBack);
}
