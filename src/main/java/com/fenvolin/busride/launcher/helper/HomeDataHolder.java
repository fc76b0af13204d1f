/*
 * Single shared store for home screen data: the service config, home messages, chosen city, a
 * pending URL and a loaded flag. Besides plain accessors, it derives values from the service
 * config. Each derived getter returns null or false when the config or the nested part is missing,
 * so callers need no checks of their own.
 */
package com.fenvolin.busride.launcher.helper;

import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.net.model.ServiceConfigResponse;
import com.fenvolin.busride.launcher.net.model.message.HomeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据：城市配置、首页消息、开屏广告待领取的活动
 */
public class HomeDataHolder {
    private static final HomeDataHolder INSTANCE = new HomeDataHolder();

    private ServiceConfigResponse serviceConfig;
    /**
     * Starts as an empty list so it can be read before any load; setHomeMessages may still replace
     * it with null.
     */
    private List<HomeMessage> homeMessages = new ArrayList<>();
    private CityInfo city;
    private String pendingUrl;
    private boolean pendingFlag;
    private boolean loaded;

    public static HomeDataHolder getInstance() {
        return INSTANCE;
    }

    public ServiceConfigResponse getServiceConfig() {
        return serviceConfig;
    }

    public void setServiceConfig(ServiceConfigResponse serviceConfig) {
        this.serviceConfig = serviceConfig;
    }

    public List<HomeMessage> getHomeMessages() {
        return homeMessages;
    }

    public void setHomeMessages(List<HomeMessage> homeMessages) {
        this.homeMessages = homeMessages;
    }

    public CityInfo getCity() {
        return city;
    }

    public void setCity(CityInfo city) {
        this.city = city;
    }

    public String getPendingUrl() {
        return pendingUrl;
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    public boolean isPendingFlag() {
        return pendingFlag;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Each block getter takes only the first entry of its list and ignores any further entries.
     */
    public ConfigBlock getMissionEventBlock() {
        return serviceConfig == null ? null : first(serviceConfig.getMissionEvent());
    }

    public ConfigBlock getHuyuNewsBlock() {
        return serviceConfig == null ? null : first(serviceConfig.getHuyuNews());
    }

    public ConfigBlock getHomePageDialogBlock() {
        return serviceConfig == null ? null : first(serviceConfig.getHomePageDialog());
    }

    /**
     * Null when the config or its QR code part is absent; otherwise it returns whatever URL that
     * part holds.
     */
    public String getQrCodeH5Url() {
        return serviceConfig == null || serviceConfig.getShowQrCode() == null ? null : serviceConfig.getShowQrCode().getH5CodeUrl();
    }

    /**
     * False unless the config and its bus query part are both present and that part's flag is set.
     */
    public boolean isBusQueryEnabled() {
        return serviceConfig != null && serviceConfig.getQueryBus() != null && serviceConfig.getQueryBus().isBusQueryFlag();
    }

    /**
     * Returns null for a null or empty list, and otherwise element 0.
     */
    private static ConfigBlock first(List<ConfigBlock> blocks) {
        return blocks == null || blocks.isEmpty() ? null : blocks.get(0);
    }
}
