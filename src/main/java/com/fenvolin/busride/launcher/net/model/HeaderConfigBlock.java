/*
 * Home header data. City name and message count can be read and changed, while weather and
 * temperature are read-only strings. The message count is a primitive int, so it is 0 when unset.
 */
package com.fenvolin.busride.launcher.net.model;

/**
 * 首页头部：城市、未读消息数、天气
 */
public class HeaderConfigBlock {
    private String cityName;
    private int messageCount;
    private String weather;
    private String temperature;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}
