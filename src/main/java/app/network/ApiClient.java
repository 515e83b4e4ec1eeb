/*
 * Builds the app's HTTP stack once per instance. The OkHttp client gets the session interceptor, a
 * disk cache in the app cache directory and a Stetho network interceptor. A Retrofit instance on
 * top of it parses JSON with Jackson and delivers callbacks on the main thread. The constructor
 * ends by creating the ApiService proxy in api, or throws IllegalArgumentException when the base
 * URL or the service type fails its checks.
 */
package app.network;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalvivik.leconspourbienecrire.BuildConfig;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import androidx.core.content.ContextCompat;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public final class ApiClient {
    public final ApiService api;
    public final Context context;
    public OkHttpClient httpClient;
    public Retrofit retrofit;

    public ApiClient(Context context) {
        this.context = context;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        SessionInterceptor sessionInterceptor = new SessionInterceptor(context);
        // Added as an application interceptor, so it sees each call once, and its own
        // chain.proceed calls go on to the network layers, including Stetho, without re-entering
        // it.
        builder.addInterceptor(sessionInterceptor);
        File cacheDir = context.getCacheDir();
        // 10485760 bytes is 10 × 1024 × 1024, that is 10 MiB.
        builder.cache(new Cache(cacheDir, 10485760));
        StethoInterceptor interceptor = new StethoInterceptor();
        builder.addNetworkInterceptor(interceptor);
        this.httpClient = builder.build();
        ObjectMapper objectMapper = new ObjectMapper();
        HttpUrl baseUrl = HttpUrl.get(BuildConfig.API_BASE_URL);
        List<String> pathSegments = baseUrl.pathSegments();
        // A URL ending in a slash has an empty last path segment, so relative endpoint paths are
        // appended to it instead of replacing its last segment.
        if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
            OkHttpClient client = this.httpClient;
            Executor callbackExecutor = ContextCompat.getMainExecutor(context);
            Retrofit builtRetrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(baseUrl)
                    .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                    .callbackExecutor(callbackExecutor)
                    .build();
            this.retrofit = builtRetrofit;
            if (ApiService.class.isInterface()) {
                ArrayDeque interfaces = new ArrayDeque(1);
                interfaces.add(ApiService.class);
                // Walks ApiService and every interface it extends, breadth first, and rejects any
                // of them that has type parameters.
                while (!interfaces.isEmpty()) {
                    Class candidate = (Class) interfaces.removeFirst();
                    if (candidate.getTypeParameters().length != 0) {
                        StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                        message.append(candidate.getName());
                        if (candidate != ApiService.class) {
                            message.append(" which is an interface of ");
                            message.append(ApiService.class.getName());
                        }
                        throw new IllegalArgumentException(message.toString());
                    }
                    Collections.addAll(interfaces, candidate.getInterfaces());
                }
                this.api = builtRetrofit.create(ApiService.class);
                return;
            }
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
    }
}
