/*
 * Read-only home list row of view type 10: a URL prefix plus news entries that expose only an id
 * and a title. Neither class has setters.
 */
package com.fenvolin.busride.launcher.model.homerv;

import java.util.List;

/**
 * 首页资讯行：url 为详情页前缀，拼上资讯 id 打开
 */
public class HuYuNewsViewData implements HomeItemViewData {
    private String url;
    private List<HuYuNews> newsList;

    public String getUrl() {
        return url;
    }

    public List<HuYuNews> getNewsList() {
        return newsList;
    }

    @Override
    public int getViewType() {
        return 10;
    }

    /**
     * 一条资讯
     */
    public static class HuYuNews {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
