/*
 * Serializable response that pairs two lists: lineBusDtoList of BusLiveInfo entries and
 * lineDetailDto of ForecastBusInfo entries, each exposed by a getter and a setter.
 */
package com.fenvolin.busride.busline.trafficplan.model.response;

import com.fenvolin.busride.busline.trafficplan.model.BusLiveInfo;
import com.fenvolin.busride.busline.trafficplan.model.ForecastBusInfo;

import java.io.Serializable;
import java.util.List;

public class BusLiveResponse implements Serializable {


    /**
     * An explicit serialVersionUID keeps serialized instances readable after compatible edits to
     * the class.
     */
    private static final long serialVersionUID = 5604658302775782397L;

    /**
     * Both lists stay null until a setter runs, so readers must allow for a missing list.
     */
    private List<BusLiveInfo> lineBusDtoList ;

    private List<ForecastBusInfo> lineDetailDto;

    public List<BusLiveInfo> getLineBusDtoList() {
        return lineBusDtoList;
    }

    public void setLineBusDtoList(List<BusLiveInfo> lineBusDtoList) {
        this.lineBusDtoList = lineBusDtoList;
    }


    public void setLineDetailDto(List<ForecastBusInfo> lineDetailDto) {
        this.lineDetailDto = lineDetailDto;
    }

    public List<ForecastBusInfo> getLineDetailDto() {
        return lineDetailDto;
    }
}
