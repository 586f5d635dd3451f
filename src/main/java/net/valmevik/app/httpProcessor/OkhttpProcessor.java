/*
 * Builds an OkHttp request for each of the three call shapes and hands it to send, which runs it
 * asynchronously on the client from OkManager. send reads the whole body off the network thread,
 * closes the response and posts one result to the handler. fail does the same for I/O errors, so
 * each request produces exactly one callback.
 */
package net.valmevik.app.httpProcessor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import net.valmevik.app.httpProcessor.cookie.OkManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp transport with the shared cookie jar. get sends params as a query string, Post as a form,
 * postImage as multipart. A 2xx body goes to onSuccess, anything else to onFailure, always on the
 * main thread.
 */
public class OkhttpProcessor implements IHttpProcessor {

    /**
     * Created with the main looper, which is how posted callbacks reach the UI thread whatever
     * thread built this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void get(String url, Map<String, String> params, ICallBack callBack) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL before anything is
        // queued. Parameters are percent-encoded and appended, e.g. {page=1, q=a b} adds
        // ?page=1&q=a%20b.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        send(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void Post(String url, Map<String, String> params, ICallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        send(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    @Override
    public void postImage(String url, Map<String, String> params, Map<String, String> images, ICallBack callBack) {
        // The FORM type gives multipart/form-data. Text fields are added first, then one file part
        // for each image entry.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, String> image : images.entrySet()) {
            // Each image value is a file path and its key is the form field name. The file's own
            // name is sent as the part's filename, and the file is read only when the body is
            // written.
            File file = new File(image.getValue());
            body.addFormDataPart(image.getKey(), file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        send(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private void send(Request request, final ICallBack callBack) {
        // enqueue runs the call on OkHttp's dispatcher threads, so neither callback below runs on
        // the main thread.
        OkManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    // The body is read fully here, off the main thread. A read error goes through
                    // fail, and the return stops a second callback from being posted.
                    body = response.body().string();
                } catch (IOException e) {
                    fail(callBack, e);
                    return;
                } finally {
                    // finally closes the response on both the success and the error path,
                    // releasing the connection.
                    response.close();
                }
                // Code and message stay readable after close. isSuccessful means a code from 200
                // to 299.
                final boolean ok = response.isSuccessful();
                final String status = response.code() + " " + response.message();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callBack.onSuccess(body);
                        } else {
                            // An empty error body falls back to the status line, and trim drops
                            // the trailing space when the reason phrase is empty, e.g. "404 "
                            // becomes "404".
                            callBack.onFailure(body.isEmpty() ? status.trim() : body);
                        }
                    }
                });
            }
        });
    }

    private void fail(final ICallBack callBack, IOException e) {
        // Some IOExceptions carry no message, so toString supplies the exception's class name and
        // onFailure never receives null.
        final String message = e.getMessage() != null ? e.getMessage() : e.toString();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(message);
            }
        });
    }
}
