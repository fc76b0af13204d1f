// Stand-in for the wheel picker library (com.wheel.picker): the options picker builder.
package com.wheel.picker.builder;

import android.content.Context;

import com.wheel.picker.listener.OnOptionSelectedListener;
import com.wheel.picker.listener.OnOptionsSelectChangeListener;
import com.wheel.picker.view.PickerDialog;

/**
 * Chained setters store the settings and return this; build passes them to a new PickerDialog and
 * then sets its title and change listener, so setter calls made after build leave that dialog
 * unchanged.
 */
public class BaseDialog {
    private final Context context;
    private final OnOptionSelectedListener listener;
    private int textSize = 18;
    private int selectOption;
    private int cancelColor = 0xFF999999;
    private int submitColor = 0xFF4B92FF;
    private String title;
    private OnOptionsSelectChangeListener changeListener;

    public BaseDialog(Context context, OnOptionSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public BaseDialog setContentTextSize(int size) { this.textSize = size; return this; }
    public BaseDialog setSelectOption(int option) { this.selectOption = option; return this; }
    public BaseDialog setCancelColor(int color) { this.cancelColor = color; return this; }
    public BaseDialog setSubmitColor(int color) { this.submitColor = color; return this; }
    public BaseDialog setTitleText(String title) { this.title = title; return this; }
    public BaseDialog setOptionsSelectChangeListener(OnOptionsSelectChangeListener changeListener) { this.changeListener = changeListener; return this; }

    public PickerDialog build() {
        PickerDialog dialog = new PickerDialog(context, listener, textSize, selectOption, cancelColor, submitColor);
        dialog.setTitle(title);
        dialog.setOptionsSelectChangeListener(changeListener);
        return dialog;
    }
}
