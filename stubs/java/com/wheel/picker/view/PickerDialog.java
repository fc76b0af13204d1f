// Stand-in for the wheel picker library (com.wheel.picker): a
// dialog with one wheel per option list, a cancel and a confirm button; confirm reports the picks.
package com.wheel.picker.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.wheel.picker.listener.OnOptionSelectedListener;
import com.wheel.picker.listener.OnOptionsSelectChangeListener;

import java.util.List;

/**
 * Shows a cancel and a confirm button above up to three NumberPicker wheels, one for each
 * non-empty list given to setPicker. A missing wheel reads as 0. Confirm reports all three indexes
 * and then dismisses, and each wheel turn reports them to the change listener. Only the first
 * wheel starts at selectOption, capped at its last index: a selectOption of 7 with four items
 * gives 3.
 */
public class PickerDialog extends Dialog {
    private final OnOptionSelectedListener listener;
    private final int selectOption;
    private final LinearLayout wheels;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private OnOptionsSelectChangeListener changeListener;

    public PickerDialog(Context context, OnOptionSelectedListener listener, int textSize, int selectOption, int cancelColor, int submitColor) {
        super(context);
        this.listener = listener;
        this.selectOption = selectOption;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTextColor(cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setTextColor(submitColor);
        submit.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onOptionSelected(value(0), value(1), value(2), v);
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(submit);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(bar);
        root.addView(wheels);
        setContentView(root);
    }

    public void setPicker(List<String> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<String> options1, List<String> options2, List<String> options3) {
        wheels.removeAllViews();
        List<?>[] lists = {options1, options2, options3};
        for (int i = 0; i < 3; i++) {
            pickers[i] = null;
            if (lists[i] == null || lists[i].isEmpty()) {
                continue;
            }
            NumberPicker p = new NumberPicker(getContext());
            String[] values = new String[lists[i].size()];
            for (int k = 0; k < values.length; k++) {
                values[k] = String.valueOf(lists[i].get(k));
            }
            p.setMinValue(0);
            p.setMaxValue(values.length - 1);
            p.setDisplayedValues(values);
            p.setValue(i == 0 ? Math.min(selectOption, values.length - 1) : 0);
            p.setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (changeListener != null) {
                    changeListener.onOptionsSelectChanged(value(0), value(1), value(2));
                }
            });
            pickers[i] = p;
            wheels.addView(p);
        }
    }

    public void setOptionsSelectChangeListener(OnOptionsSelectChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setOnDismissListener(final com.wheel.picker.listener.OnDismissListener dismissListener) {
        super.setOnDismissListener(dialog -> dismissListener.onDismiss(this));
    }

    private int value(int i) {
        return pickers[i] == null ? 0 : pickers[i].getValue();
    }
}
