/*
 * Base class for response callbacks. It fixes the thread that receives results through a Handler
 * on the given looper, and it records the body type that Gson should parse, taken from the
 * subclass's generic argument.
 */
package sdk.http;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调：在指定 Looper 上回调，应答体按 T 用 Gson 解析
 */
public abstract class HttpCallback<T> {
    public final Handler handler;
    /** 应答体的类型，取自子类的泛型参数 */
    public final Type type;

    public HttpCallback(Looper looper) {
        handler = new Handler(looper);
        // Needs a direct subclass with a concrete type argument, such as an anonymous new
        // HttpCallback<AppConfig>(looper){}. Otherwise the cast or the lookup fails inside this
        // constructor.
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract void onResponse(HttpRequest request, HttpResponse<T> response);

    public abstract void onFailure(HttpRequest request, Throwable throwable);
}
