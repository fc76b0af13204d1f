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

    public void setUrl(String url) {
        this.url = url;
    }

    public List<HuYuNews> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<HuYuNews> newsList) {
        this.newsList = newsList;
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

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
