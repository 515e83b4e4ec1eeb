package app.network;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import g.c.a.c.q;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import k.l.b.f_2;

import l.c0;
import l.d_2;
import l.g0;

import o.a0;
import o.b0;
import o.e_2;
import o.g_2;
import o.i_2;
import o.s;
import o.w;

public final class ApiClient {
    public final ApiService api;
    public final Context context;
    public g0 httpClient;
    public b0 retrofit;

    public ApiClient(Context context2) {
        f_2.e(context2, "context");
        this.context = context2;
        g0.a builder = new g0.a();
        SessionInterceptor sessionInterceptor = new SessionInterceptor(context2);
        f_2.e(sessionInterceptor, "interceptor");
        builder.c_3.add(sessionInterceptor);
        File cacheDir = context2.getCacheDir();
        f_2.d(cacheDir, "context.cacheDir");
        builder.k_3 = new d_2(cacheDir, 10485760);
        StethoInterceptor interceptor = new StethoInterceptor();
        f_2.e(interceptor, "interceptor");
        builder.d.add(interceptor);
        this.httpClient = new g0(builder);
        w platform = w.a;
        ArrayList converterFactories = new ArrayList();
        ArrayList callAdapterFactories = new ArrayList();
        q objectMapper = new q(null, null, null);
        converterFactories.add(new o.h0.a.a(objectMapper));
        callAdapterFactories.add(new o.g0.a.f_2(false));
        f_2.e("https://api.app.example/api/v1/", "$this$toHttpUrl");
        c0.a urlBuilder = new c0.a();
        urlBuilder.e(null, "https://api.app.example/api/v1/");
        c0 baseUrl = urlBuilder.b();
        List<String> pathSegments = baseUrl.i;
        if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
            g0 client = this.httpClient;
            f_2.c(client);
            Executor callbackExecutor = platform.a();
            ArrayList adapterFactories = new ArrayList(callAdapterFactories);
            i_2 defaultAdapterFactory = new i_2(callbackExecutor);
            adapterFactories.addAll(platform.b ? Arrays.asList(new e_2.a[]{g_2.a, defaultAdapterFactory}) : Collections.singletonList(defaultAdapterFactory));
            int converterCount = converterFactories.size() + 1 + (platform.b ? 1 : 0);
            ArrayList converters = new ArrayList(converterCount);
            converters.add(new o.c());
            converters.addAll(converterFactories);
            converters.addAll(platform.b ? Collections.singletonList(s.a) : Collections.emptyList());
            List unmodifiableConverters = Collections.unmodifiableList(converters);
            List unmodifiableAdapters = Collections.unmodifiableList(adapterFactories);
            b0 builtRetrofit = new b0(client, baseUrl, unmodifiableConverters, unmodifiableAdapters, callbackExecutor, false);
            this.retrofit = builtRetrofit;
            f_2.c(builtRetrofit);
            if (ApiService.class.isInterface()) {
                ArrayDeque interfaces = new ArrayDeque(1);
                interfaces.add(ApiService.class);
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
                if (builtRetrofit.g) {
                    w currentPlatform = w.a;
                    for (Method method : ApiService.class.getDeclaredMethods()) {
                        if ((!(currentPlatform.b && method.isDefault())) && !Modifier.isStatic(method.getModifiers())) {
                            builtRetrofit.b(method);
                        }
                    }
                }
                Object proxy = Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class[]{ApiService.class}, new a0(builtRetrofit, ApiService.class));
                f_2.d(proxy, "retrofit!!.create(RestApi::class.java)");
                this.api = (ApiService) proxy;
                return;
            }
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
    }
}
