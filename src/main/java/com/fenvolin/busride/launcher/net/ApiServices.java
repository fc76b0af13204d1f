/*
 * Builds one Retrofit client lazily and hands out the four service proxies created from it, so
 * every API wrapper in this package shares the same base URL and client settings. Callers reach a
 * proxy through getInstance and then the matching getter.
 */
package com.fenvolin.busride.launcher.net;

import com.fenvolin.busride.common.api.net.BaseAppClient;

import retrofit2.Retrofit;

public class ApiServices {

    /**
     * Volatile so a thread passing the unlocked null check in getInstance sees a fully constructed
     * instance, which the double-checked locking below relies on.
     */
    private static volatile ApiServices instance = null;
    private LauncherService launcherService;
    private UserService auxService;
    private CouponCardService couponCardService;
    private StreamingDownloadService streamingService;

    public static ApiServices getInstance() {
        if (instance == null) {
            synchronized (ApiServices.class) {
                if (instance == null) {
                    instance = new ApiServices();
                }
            }
        }
        return instance;
    }

    /**
     * Private so instances come only from getInstance; all four proxies are built once here from a
     * single Retrofit instance with debug off, so the getters only return fields.
     */
    private ApiServices() {
        Retrofit retrofit = new BaseAppClient.Builder()
                .hostUrl("https://api.transit.example/")
                .debug(false)
                .build().retrofit();
        launcherService = retrofit.create(LauncherService.class);
        auxService = retrofit.create(UserService.class);
        couponCardService = retrofit.create(CouponCardService.class);
        streamingService = retrofit.create(StreamingDownloadService.class);
    }

    public LauncherService getLauncherService() {
        return launcherService;
    }

    public UserService getAuxService() {
        return auxService;
    }

    public CouponCardService getCouponCardService() {
        return couponCardService;
    }

    public StreamingDownloadService getStreamingService() {
        return streamingService;
    }
}
