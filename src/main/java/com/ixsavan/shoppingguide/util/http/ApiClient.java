package com.ixsavan.shoppingguide.util.http;

import com.google.gson.Gson;
import com.ixsavan.shoppingguide.config.AppConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a path of the API (AppConfig's base address) off the main thread and reads its JSON answer with Gson.
 */
public final class ApiClient {

    public static final class Result<T> {
        public final T data;
        /** The header X-Total-Count, or -1 without it. */
        public final int total;

        Result(T data, int total) {
            this.data = data;
            this.total = total;
        }
    }

    private ApiClient() {
    }

    /** Emits the answer on the main thread; fails on a status other than 200 or an empty answer. */
    public static <T> Observable<Result<T>> get(String path, Type type) {
        // fromCallable defers the call, so each subscription makes its own request. A thrown
        // IOException goes to the error branch.
        return Observable.fromCallable(() -> ApiClient.<T>fetch(path, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static <T> Result<T> fetch(String path, Type type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.getInstance().getBaseUrl() + path).openConnection();
        try {
            // Both timeouts, 10 s each, must be set before getResponseCode, because that call
            // sends the request.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // The second getResponseCode returns the stored status and sends no new request.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                T data = new Gson().fromJson(reader, type);
                // Gson returns null for an empty body. fromCallable rejects null anyway, so this
                // fails early and names the path.
                if (data == null) {
                    throw new IOException("Empty answer for " + path);
                }
                // A missing or non-numeric header gives -1. Returning inside the try closes the
                // stream before the finally disconnects.
                return new Result<>(data, connection.getHeaderFieldInt("X-Total-Count", -1));
            }
        } finally {
            connection.disconnect();
        }
    }
}
