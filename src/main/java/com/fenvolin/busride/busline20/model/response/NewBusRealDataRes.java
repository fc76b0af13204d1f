/*
 * Serializable holder for a real-time reply that pairs a list of BusLive entries with a list of
 * ForecastBus entries.
 */
package com.fenvolin.busride.busline20.model.response;

import java.io.Serializable;
import java.util.List;

public class NewBusRealDataRes implements Serializable {
    /**
     * Unannotated, so Gson keys follow the field names. No serialVersionUID is declared, so Java
     * computes one from the class shape.
     */
    private List<BusLive> lineBusDtoList;

    private List<ForecastBus> lineDetailDto;

    public List<BusLive> getLineBusDtoList() {
        return lineBusDtoList;
    }

    public void setLineBusDtoList(List<BusLive> lineBusDtoList) {
        this.lineBusDtoList = lineBusDtoList;
    }

    public void setLineDetailDto(List<ForecastBus> lineDetailDto) {
        this.lineDetailDto = lineDetailDto;
    }

    public List<ForecastBus> getLineDetailDto() {
        return lineDetailDto;
    }
}
