/*
 * Ride record detail view: fills its layout from one TakeBusRecord and can show a dialog.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.launcher.net.model.TakeBusRecord;

public interface TakeBusRecordDetailContract {
    interface TakeBusRecordDetailView extends BaseDialog {
        void updateRecordView(TakeBusRecord takeBusRecord);

        void showDialog();
    }
}
