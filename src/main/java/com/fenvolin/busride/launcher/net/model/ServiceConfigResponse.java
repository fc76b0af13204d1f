/*
 * Gson target for a service configuration response whose top-level keys are MODE-prefixed codes.
 * Each @SerializedName maps one key to a field with a readable name. Most keys carry a list of
 * ConfigBlock, while MODE0, MODE1 and MODE19 each map to a single object. A key absent from the
 * JSON leaves its field null, since no field has an initializer, so callers must check for null
 * before iterating any list.
 */
package com.fenvolin.busride.launcher.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceConfigResponse {

    /**
     * Gson matches the JSON key given in the annotation, not the field name. Renaming a field
     * keeps the mapping, but changing an annotation value changes which key fills it.
     */
    @SerializedName("MODE0")
    private ShowQrCodeConfigBlock showQrCode;
    @SerializedName("MODE1")
    private HeaderConfigBlock headerConfigBlock;
    /**
     * MODE25 and the other List keys are read as JSON arrays, so a single object under one of
     * these keys would not parse into the List.
     */
    @SerializedName("MODE25")
    private List<ConfigBlock> topButtons;
    @SerializedName("MODE20")
    private List<ConfigBlock> recommendTabs;
    @SerializedName("MODE4")
    private List<ConfigBlock> activityNotifications;
    @SerializedName("MODE52")
    private List<ConfigBlock> homeAD;
    @SerializedName("MODE18")
    private List<ConfigBlock> bannerInfos;
    @SerializedName("MODE8")
    private List<ConfigBlock> cityConfigs;
    @SerializedName("MODE13")
    private List<ConfigBlock> homePageDialog;
    @SerializedName("MODE14")
    private List<ConfigBlock> missionEvent;
    @SerializedName("MODE15")
    private List<ConfigBlock> huyuNews;
    /**
     * MODE19 maps to one ConfigBlock rather than a list, unlike every other ConfigBlock key above.
     */
    @SerializedName("MODE19")
    private ConfigBlock queryBus;

    /**
     * Accessors return and store the references directly, so a list obtained here is the same
     * instance the response holds.
     */
    public List<ConfigBlock> getHomeAD() {
        return homeAD;
    }

    public void setHomeAD(List<ConfigBlock> homeAD) {
        this.homeAD = homeAD;
    }

    public HeaderConfigBlock getHeaderConfigBlock() {
        return headerConfigBlock;
    }

    public void setHeaderConfigBlock(HeaderConfigBlock headerConfigBlock) {
        this.headerConfigBlock = headerConfigBlock;
    }

    public List<ConfigBlock> getTopButtons() {
        return topButtons;
    }

    public void setTopButtons(List<ConfigBlock> topButtons) {
        this.topButtons = topButtons;
    }

    public List<ConfigBlock> getRecommendTabs() {
        return recommendTabs;
    }

    public void setRecommendTabs(List<ConfigBlock> recommendTabs) {
        this.recommendTabs = recommendTabs;
    }

    public List<ConfigBlock> getActivityNotifications() {
        return activityNotifications;
    }

    public void setActivityNotifications(List<ConfigBlock> activityNotifications) {
        this.activityNotifications = activityNotifications;
    }

    public List<ConfigBlock> getBannerInfos() {
        return bannerInfos;
    }

    public void setBannerInfos(List<ConfigBlock> bannerInfos) {
        this.bannerInfos = bannerInfos;
    }

    public List<ConfigBlock> getCityConfigs() {
        return cityConfigs;
    }

    public void setCityConfigs(List<ConfigBlock> cityConfigs) {
        this.cityConfigs = cityConfigs;
    }

    public List<ConfigBlock> getHomePageDialog() {
        return homePageDialog;
    }

    public void setHomePageDialog(List<ConfigBlock> homePageDialog) {
        this.homePageDialog = homePageDialog;
    }

    public List<ConfigBlock> getMissionEvent() {
        return missionEvent;
    }

    public void setMissionEvent(List<ConfigBlock> missionEvent) {
        this.missionEvent = missionEvent;
    }

    public List<ConfigBlock> getHuyuNews() {
        return huyuNews;
    }

    public void setHuyuNews(List<ConfigBlock> huyuNews) {
        this.huyuNews = huyuNews;
    }

    public ShowQrCodeConfigBlock getShowQrCode() {
        return showQrCode;
    }

    public void setShowQrCode(ShowQrCodeConfigBlock showQrCode) {
        this.showQrCode = showQrCode;
    }

    public ConfigBlock getQueryBus() {
        return queryBus;
    }

    public void setQueryBus(ConfigBlock queryBus) {
        this.queryBus = queryBus;
    }
}
