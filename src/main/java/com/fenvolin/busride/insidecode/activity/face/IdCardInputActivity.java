/*
 * Collects a name and ID number typed by the user, checks them, and starts a face capture screen
 * with both values as extras. initViews must run before setListeners, because the listeners attach
 * to the views it looks up. Text watchers show each field's clear icon only while that field holds
 * text, and onStop hides both icons. onStartNext trims the inputs into fields that
 * validateAndProceed checks in a fixed order, showing the first failing message in errorText. On
 * success, the face config decides between the liveness screen and the detect screen.
 */
package com.fenvolin.busride.insidecode.activity.face;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.idl.face.platform.ui.BaseActivity;
import com.fenvolin.busride.insidecode.ExampleApplication;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.face.ConfigManager;
import com.fenvolin.busride.insidecode.utils.IdCardUtils;

import java.text.ParseException;

public class IdCardInputActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = IdCardInputActivity.class.getName();
    private EditText nameEdit;
    private EditText idNumberEdit;
    private TextView errorText;
    private ImageView backButton;
    private ImageView clearNameButton;
    private ImageView clearIdButton;
    private Context context;
    private String name;
    private String idNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity_id_card_input);
        // Registers this activity with ExampleApplication under a name; IdCardRecognizeActivity's
        // return-home path calls finishAllActivities on the same class.
        ExampleApplication.registerActivity(this, "IdCardInputActivity");
        // Kept so later code can build intents and read ConfigManager; onDestroy clears it.
        context = this;
        initViews();
        setListeners();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Icons are hidden on stop, and the watchers only show them again on the next text change,
        // so a field that still has text shows no clear icon until it is edited.
        if (clearNameButton != null) {
            clearNameButton.setVisibility(View.GONE);
        }
        if (clearIdButton != null) {
            clearIdButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (context != null) {
            context = null;
        }
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.name_edit);
        idNumberEdit = (EditText) findViewById(R.id.idnumber_edit);
        errorText = (TextView) findViewById(R.id.errorText);
        // INVISIBLE rather than GONE keeps the message's space, so the layout does not shift when
        // an error appears.
        errorText.setVisibility(View.INVISIBLE);
        backButton = (ImageView) findViewById(R.id.btn_back);
        clearNameButton = (ImageView) findViewById(R.id.clear_name);
        clearIdButton = (ImageView) findViewById(R.id.clear_idnumber);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        clearIdButton.setOnClickListener(this);
        clearNameButton.setOnClickListener(this);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting the text to "" from a clear button also fires this watcher, so the icon
                // hides itself.
                if (s == null || s.length() == 0) {
                    clearNameButton.setVisibility(View.GONE);
                } else {
                    clearNameButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        idNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    clearIdButton.setVisibility(View.GONE);
                } else {
                    clearIdButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    public void onStartNext(View view) {
        // Trimming makes whitespace-only input count as empty: "  " becomes "" and fails the first
        // check in validateAndProceed.
        name = nameEdit.getText().toString().trim();
        idNumber = idNumberEdit.getText().toString().trim();
        validateAndProceed();
    }

    private void validateAndProceed() {
        // Checks run in this order: empty name, empty ID, name format, ID format. Only the first
        // failure's message is shown, and no screen is started.
        if (TextUtils.isEmpty(name)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("用户名不能为空");
        } else if (TextUtils.isEmpty(idNumber)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("身份证不能为空");
        } else if (!IdCardUtils.isValidName(name)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("姓名填写不合法");
        } else {
            try {
                // A ParseException from isIdCard is treated like an invalid number, and both paths
                // return before navigation.
                if (!IdCardUtils.isIdCard(idNumber)) {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("身份证号填写不合法");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("身份证号填写不合法");
                return;
            }
            // Clears any earlier error so it is gone if the user comes back to this screen.
            errorText.setVisibility(View.INVISIBLE);
            Intent in = new Intent();

            // Both branches pass the same "username" and "idNumber" extras; only the target
            // activity differs.
            if (ConfigManager.getInstance(context).getFaceConfig().isLivenessEnabled()) {
                in.setClass(context, FaceLivenessExpActivity.class);
                in.putExtra("username", name);
                in.putExtra("idNumber", idNumber);
                startActivity(in);
            } else {
                in.setClass(context, FaceDetectExpActivity.class);
                in.putExtra("username", name);
                in.putExtra("idNumber", idNumber);
                startActivity(in);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Independent ifs are fine because the three views are distinct objects, so at most one
        // branch matches a click.
        if (v == backButton) {
            finish();
        }
        if (v == clearNameButton) {
            if (nameEdit != null) {
                nameEdit.setText("");
            }
        }
        if (v == clearIdButton) {
            if (idNumberEdit != null) {
                idNumberEdit.setText("");
            }
        }

    }
}
