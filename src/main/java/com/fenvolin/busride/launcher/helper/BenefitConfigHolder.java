/*
 * Single shared holder for the benefit page's config response; each getter returns one block list
 * from it.
 */
package com.fenvolin.busride.launcher.helper;

import com.fenvolin.busride.launcher.net.model.BenefitConfigResponse;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;

import java.util.List;

/**
 * 福利页配置（welfare/info）各模块
 */
public class BenefitConfigHolder {
    private static final BenefitConfigHolder INSTANCE = new BenefitConfigHolder();

    private BenefitConfigResponse benefitConfig;

    public static BenefitConfigHolder getInstance() {
        return INSTANCE;
    }

    public void setBenefitConfig(BenefitConfigResponse benefitConfig) {
        this.benefitConfig = benefitConfig;
    }

    /**
     * Returns null until setBenefitConfig stores a non-null response.
     */
    public List<ConfigBlock> getMode22Blocks() {
        return benefitConfig == null ? null : benefitConfig.getMODE22();
    }

    public List<ConfigBlock> getMode23Blocks() {
        return benefitConfig == null ? null : benefitConfig.getMODE23();
    }

    public List<ConfigBlock> getMode27Blocks() {
        return benefitConfig == null ? null : benefitConfig.getMODE27();
    }

    public List<ConfigBlock> getMode42Blocks() {
        return benefitConfig == null ? null : benefitConfig.getMODE42();
    }

    /**
     * True only for a non-null, non-empty list, so a stored response with an empty MODE27 list
     * counts as not shown.
     */
    public boolean isMode27Shown() {
        return getMode27Blocks() != null && !getMode27Blocks().isEmpty();
    }
}
