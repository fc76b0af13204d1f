/*
 * Wraps one segment of a bus route plan by copying the segment data of a search-result BusStep
 * into this subclass. It adds six independent view-state flags, which are all false until set, and
 * the class ties no flag to another.
 */
package com.fenvolin.busride.planline.utils;

import com.amap.api.services.route.BusStep;

/**
 * 封装每段路径，包括公交、步行、地铁、火车等类型
 */
public class SchemeBusStep extends BusStep {

    /**
     * Flag state belongs to this wrapper object, so a new wrapper of the same BusStep starts with
     * every flag false again.
     */
    private boolean selected = false;

    private boolean highlighted = false;

    private boolean checked = false;

    private boolean locked = false;

    private boolean expanded = false;

    private boolean visible = false;

    /**
     * Copies the bus line, walk, railway, taxi, entrance and exit parts; a null argument skips the
     * copy and leaves the step with no segment data set here.
     */
    public SchemeBusStep(BusStep busStep) {
        if (busStep != null) {
            setBusLine(busStep.getBusLine());
            setWalk(busStep.getWalk());
            setRailway(busStep.getRailway());
            setTaxi(busStep.getTaxi());
            setEntrance(busStep.getEntrance());
            setExit(busStep.getExit());
        }
    }


    /**
     * 是否选中
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 是否高亮显示
     */
    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }


    /**
     * 是否展开
     */
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


    /**
     * 是否可见
     */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }


    /**
     * The checked and locked flags work like the others: plain stored values with no side effects.
     */
    public boolean isChecked() {
        return checked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
