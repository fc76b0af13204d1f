package com.fenvolin.busride.insidecode.model.service;

import com.fenvolin.busride.insidecode.contract3.CardRidingContract;

/**
 * 乘车码管理逻辑
 */
public class CardRidingServiceImpl extends RidingCodeServiceBase implements CardRidingContract.CardRidingPresenter {
}
