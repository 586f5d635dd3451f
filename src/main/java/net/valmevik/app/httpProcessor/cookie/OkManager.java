/*
 * Keeps one process-wide OkHttp client, created lazily, with 30-second read, connect and write
 * timeouts and cookies kept by a CookieJarImpl over an SPCookieStore.
 */
package net.valmevik.app.httpProcessor.cookie;

import java.util.concurrent.TimeUnit;

import net.valmevik.app.application.XCWApplication;

import okhttp3.OkHttpClient;

public class OkManager {
    private static volatile OkManager  okManager;
    private final String TAG=OkManager.class.getSimpleName();
    OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
    private OkHttpClient client= httpBuilder
            //设置超时
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            //设置使用cookie
            .cookieJar(new CookieJarImpl(new SPCookieStore(XCWApplication.context)))
            .build();


    public OkHttpClient getClient(){
        return client;
    }


    public CookieJarImpl getCookieJar() {

        // The cast holds because the client was built with a CookieJarImpl.
        return (CookieJarImpl) client.cookieJar();
    }


    public static OkManager getInstance(){

        // Double-checked locking: the outer check skips the lock once created, the inner one stops
        // two threads both constructing, and volatile publishes the finished instance.
        if (okManager==null){

            synchronized (OkManager.class){
                if (okManager==null){

                    okManager= new OkManager();

                }
            }

        }
        return okManager;
    }




}
