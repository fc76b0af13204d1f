/*
 * Adds no behaviour of its own; all presenter methods come from the base service, whose
 * constructor sets the shared context.
 */
package com.fenvolin.busride.insidecode.model.service;

import com.fenvolin.busride.insidecode.contract3.CardContracts;

/**
 * 金色乘车码管理逻辑
 */
public class GoldenServiceImpl extends RidingCodeServiceBase implements CardContracts.CardContractPresenter {
    //~ Constructors -----------------------------------------------------------------------------------------------------------

    /**
     * 构造器
     */
    public GoldenServiceImpl() {
        super();
    }
}
