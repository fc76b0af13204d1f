package com.fenvolin.busride.launcher.net.model;

public class BenefitsActivityResponse {

    public static class ActivityByTypeBean {
    }

    public static class ActivityListBean {
    }

    public static class EquityListBean {
    }
}
