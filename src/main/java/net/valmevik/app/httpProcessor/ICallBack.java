/*
 * Receives a request outcome as one string, on success or on failure.
 */
package net.valmevik.app.httpProcessor;

public interface ICallBack {

    //成功回调
    void onSuccess(String result);

    //失败回调
    void onFailure(String e);
}
