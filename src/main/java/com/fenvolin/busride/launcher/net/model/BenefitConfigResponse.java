/*
 * Carries five lists of ConfigBlock, one per mode key, as a plain serializable bean; nothing is
 * checked or copied, so any list stays null until its setter runs.
 */
package com.fenvolin.busride.launcher.net.model;

import java.io.Serializable;
import java.util.List;

public class BenefitConfigResponse implements Serializable {

    /**
     * Fields keep their upper-case names, and each getter hands back the stored list itself, so a
     * caller that edits that list changes this object too.
     */
    private List<ConfigBlock> MODE21;
    private List<ConfigBlock> MODE22;
    private List<ConfigBlock> MODE23;
    private List<ConfigBlock> MODE27;
    private List<ConfigBlock> MODE42;

    public List<ConfigBlock> getMODE21() {
        return MODE21;
    }

    public void setMODE21(List<ConfigBlock> MODE21) {
        this.MODE21 = MODE21;
    }

    public List<ConfigBlock> getMODE22() {
        return MODE22;
    }

    public void setMODE22(List<ConfigBlock> MODE22) {
        this.MODE22 = MODE22;
    }

    public List<ConfigBlock> getMODE23() {
        return MODE23;
    }

    public void setMODE23(List<ConfigBlock> MODE23) {
        this.MODE23 = MODE23;
    }

    public List<ConfigBlock> getMODE27() {
        return MODE27;
    }

    public void setMODE27(List<ConfigBlock> MODE27) {
        this.MODE27 = MODE27;
    }

    public List<ConfigBlock> getMODE42() {
        return MODE42;
    }

    public void setMODE42(List<ConfigBlock> MODE42) {
        this.MODE42 = MODE42;
    }
}
