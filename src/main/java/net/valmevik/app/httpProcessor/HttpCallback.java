/*
 * Logs each raw success or failure string under a fixed tag, then forwards it unchanged to the
 * subclass hooks; a static helper reads a subclass's first generic type argument.
 */
package net.valmevik.app.httpProcessor;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpCallback<T> implements ICallBack {


    @Override
    public void onSuccess(String result) {
       Log.i("ACNKASVSAVSDV",result);
        onSuccessResult(result);
    }

    @Override
    public void onFailure(String e) {
        Log.i("ACNKASVSAVSDV",e);
        onFailedResult(e);
    }

    //成功回调
    public abstract void onSuccessResult(String result);

    //失败回调
    public abstract void onFailedResult(String errorMsg);

    //分析Class 类名-class-自动解析
    public static Class<?> analysisClassInfo(Object object) {
        Type genType = object.getClass().getGenericSuperclass();
        // The casts need the object's class to directly extend a parameterized type with a
        // concrete first argument, else ClassCastException is thrown.
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        return ((Class<?>) params[0]);
    }

}
