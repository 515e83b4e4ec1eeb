package app.network;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalvivik.leconspourbienecrire.BuildConfig;

import java.io.File;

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

    public ApiClient(Context context2) {
        this.context = context2;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        SessionInterceptor sessionInterceptor = new SessionInterceptor(context2);
        builder.addInterceptor(sessionInterceptor);
        File cacheDir = context2.getCacheDir();
        builder.cache(new Cache(cacheDir, 10485760));
        StethoInterceptor interceptor = new StethoInterceptor();
        builder.addNetworkInterceptor(interceptor);
        this.httpClient = builder.build();
        ObjectMapper objectMapper = new ObjectMapper();
        HttpUrl baseUrl = HttpUrl.get(BuildConfig.API_BASE_URL);
        this.retrofit = new Retrofit.Builder()
                .client(this.httpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .callbackExecutor(ContextCompat.getMainExecutor(context2))
                .build();
        this.api = this.retrofit.create(ApiService.class);
    }
}
