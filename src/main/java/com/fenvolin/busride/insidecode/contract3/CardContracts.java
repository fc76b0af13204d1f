/*
 * Card-screen aliases of the riding-code contract; each sub-interface adds no members to the
 * interface it extends.
 */
package com.fenvolin.busride.insidecode.contract3;

public interface CardContracts {

    interface CardContractView extends RidingCodeContract.RidingCodeView {

    }

    interface CardContractPresenter extends RidingCodeContract.RidingCodeModel {

    }

    interface CardContractListView extends RidingCodeContract.RidingCodeCardView {
    }
}
