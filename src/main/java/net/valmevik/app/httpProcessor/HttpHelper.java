/*
 * Routes requests through one shared instance that forwards each call unchanged to a processor set
 * once through init. Callers use obtain and never see which transport is behind it.
 */
package net.valmevik.app.httpProcessor;

import java.util.Map;

/**
 * Static entry point for requests; hands each call to the processor given to init.
 */
public class HttpHelper implements IHttpProcessor {

    private static final HttpHelper instance = new HttpHelper();
    private static IHttpProcessor processor;

    /**
     * Must run before any request; until then processor is null and each forwarding method throws
     * NullPointerException.
     */
    public static void init(IHttpProcessor httpProcessor) {
        processor = httpProcessor;
    }

    public static HttpHelper obtain() {
        return instance;
    }

    @Override
    public void get(String url, Map<String, String> params, ICallBack callBack) {
        processor.get(url, params, callBack);
    }

    @Override
    public void Post(String url, Map<String, String> params, ICallBack callBack) {
        processor.Post(url, params, callBack);
    }

    @Override
    public void postImage(String url, Map<String, String> params, Map<String, String> images, ICallBack callBack) {
        processor.postImage(url, params, images, callBack);
    }
}
