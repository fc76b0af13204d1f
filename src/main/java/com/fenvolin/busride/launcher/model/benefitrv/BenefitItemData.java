/*
 * Contract for benefit-list items, with int type codes 1 to 11 that items return from getItemType
 * to select a view.
 */
package com.fenvolin.busride.launcher.model.benefitrv;

import java.io.Serializable;

public interface BenefitItemData extends Serializable {
    int BANNER = 1;

    int LABEL = 2;

    int RECOMMEND = 3;

    int HOT_EVENT_LABEL = 4;

    int HOT_EVENT = 5;

    int EMPTY = 6;

    int BOTTOM_IMG = 7;

    int SPECIAL_CARD = 8;

    int XIAOMA_HOT_LABEL = 9;

    int XIAOMA_HOT = 10;

    int YD_BANNER = 11;
    int getItemType();
}
