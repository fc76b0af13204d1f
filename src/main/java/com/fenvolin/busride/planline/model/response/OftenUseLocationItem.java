package com.fenvolin.busride.planline.model.response;

/** The often-used address as planline names it: the same item the route planner uses. */
public class OftenUseLocationItem extends com.fenvolin.busride.busline.trafficplan.model.response.OftenUseLocationItem {

    public OftenUseLocationItem() {
    }

    public OftenUseLocationItem(int locationType) {
        super(locationType);
    }
}
