/*
 * Holds one page of an activity order list: a total count, the current page index and its rows.
 * Each row, RecordsBean, turns its raw status code into display text and a colour through the
 * app's context, and supplies the grouping month and type tag that DisplayItem asks for.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.coupon;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.date.DisplayItem;
import com.fenvolin.busride.insidecode.utils.DateFormatUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the activity order list.
 */
public class ActivityOrderList implements Serializable {

    /**
     * Only getters exist for total and current, so they are set some other way than through this
     * class's own methods.
     */
    private int total;
    private int current;
    /**
     * May be null when no rows were set; callers should check before iterating.
     */
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public int getCurrent() {
        return current;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * An order row; its status reads as ActivityOrderDetailsResponse shows it.
     */
    public static class RecordsBean implements Serializable, DisplayItem {
        /**
         * Only getters are shown, so a row's fields are set some other way than through its own
         * methods.
         */
        private String busiOrderNo;
        private String subject;
        /**
         * The amount stays text; nothing here parses it as a number.
         */
        private String tranAmt;
        private String orderStatus;
        private String createTime;

        public String getBusiOrderNo() {
            return busiOrderNo;
        }

        public String getSubject() {
            return subject;
        }

        public String getTranAmt() {
            return tranAmt;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Returns createTime unchanged, with no reformatting.
         */
        public String getShowTime() {
            return createTime;
        }

        /**
         * Fetches the context from the launcher agent on each call, then maps codes "1" to "5" to
         * five string resources.
         */
        public String getStatusString() {
            Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
            // TextUtils.equals is null-safe, so a null orderStatus matches no branch rather than
            // throwing.
            if (TextUtils.equals("1", orderStatus)) {
                return context.getString(805831020);
            } else if (TextUtils.equals("2", orderStatus)) {
                return context.getString(805830925);
            } else if (TextUtils.equals("3", orderStatus)) {
                return context.getString(805830922);
            } else if (TextUtils.equals("4", orderStatus)) {
                return context.getString(805830945);
            } else if (TextUtils.equals("5", orderStatus)) {
                return context.getString(805830944);
            }
            // Any other code, null included, gives an empty string, not an error.
            return "";
        }

        /**
         * Codes "1" and "2" get one colour; every other value, including null or unknown codes,
         * gets the second.
         */
        public int getStatusColor() {
            return (TextUtils.equals("1", orderStatus) || TextUtils.equals("2", orderStatus)) ? Color.parseColor("#FE6D12") : Color.parseColor("#4C93FF");
        }

        @Override
        public String getYearAndMonthData() {
            // Reformats a time of pattern "yyyy-MM-dd HH:mm:ss" into a year-and-month pattern, so
            // rows from the same month share one group key.
            return DateFormatUtils.convertDateFormat(createTime, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月");
        }

        @Override
        public int getType() {
            // A fixed type tag of 2, the same for every row of this class.
            return 2;
        }
    }
}
