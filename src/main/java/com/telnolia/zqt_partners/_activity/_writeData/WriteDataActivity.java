/*
 * Driver details form opened for a card number. The card number arrives as an Intent extra, and
 * the customer and business ids come from preferences. Sex is picked in a bottom dialog and the
 * plate prefix in a bottom dialog with two wheels; both dialogs are built on first use and reused.
 * One click listener serves the save action and every dialog button, and tapping save hands all
 * fields to DriverPresenter, which calls jumpToMain on success.
 */
package com.telnolia.zqt_partners._activity._writeData;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._activity._main.MainActivity;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners._view._wheel.OnWheelSelectListener;
import com.telnolia.zqt_partners._view._wheel.WheelView;
import com.telnolia.zqt_partners.util.Logger;
import com.telnolia.zqt_partners.util.PreferenceUtil;

public class WriteDataActivity extends BaseBackActivity implements View.OnClickListener, View.OnTouchListener, SaveContract.View {
    private SaveContract.Presenter presenter;
    private int customerId;
    private int businessId;
    private String cardNumber;
    private AppCompatTextView saveText;
    private AppCompatEditText nameInput;
    private AppCompatEditText idNumberInput;
    private AppCompatEditText phoneInput;
    private AppCompatTextView sexText;// 性别文本
    private AppCompatEditText plateInput;
    private AppCompatEditText carModelInput;
    private AppCompatTextView maleText;
    private AppCompatTextView femaleText;
    /**
     * Gender code sent to the server ("male" or "female"). It stays null until the user taps an
     * option, which makes save fail its empty check.
     */
    private String sexCode;
    /**
     * Text shown in sexText once the sex dialog is confirmed.
     */
    private String sex;
    private AlertDialog sexDialog;
    private AlertDialog plateDialog;
    private CityAdapter cityAdapter;
    private LetterAdapter letterAdapter;
    /**
     * Last positions reported by the two wheels. Both start at 0, so an untouched wheel yields its
     * first item.
     */
    private int cityIndex;
    private int letterIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_data;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.write_data);
        presenter = new DriverPresenter(this);
        // Both ids default to -1 when nothing is stored, and save sends them unchanged.
        customerId = PreferenceUtil.getInt("customer_id", -1);
        businessId = PreferenceUtil.getInt("business_id", -1);
        cardNumber = getIntent().getStringExtra("cardNumber");
        Logger.log("initView", "卡号：" + cardNumber);
        saveText = findViewById(R.id.tv_right);
        saveText.setText(R.string.save);
        saveText.setOnClickListener(this);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        nameInput = findViewById(R.id.et_name);
        phoneInput = findViewById(R.id.et_phone);
        sexText = findViewById(R.id.tv_sex);
        plateInput = findViewById(R.id.et_plate_number);
        // The plate field handles its own touches in onTouch, so a tap on an empty field opens the
        // plate dialog.
        plateInput.setOnTouchListener(this);
        carModelInput = findViewById(R.id.et_car_model);
        idNumberInput = findViewById(R.id.et_id_number);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                String name = nameInput.getText().toString().trim();
                String idNumber = idNumberInput.getText().toString().trim();
                String mobile = phoneInput.getText().toString().trim();
                // The plate field's text goes to save as brand, so it is sent under "brand".
                String brand = plateInput.getText().toString().trim();
                String modelInfo = carModelInput.getText().toString().trim();
                presenter.save(cardNumber, customerId, businessId, name, idNumber, mobile, sexCode, brand, modelInfo);
                break;
            case R.id.rl_sex:
                showSexDialog();
                break;
            case R.id.tv_cancel://性别取消
                // Cancel closes the dialog but keeps any option already tapped in sexCode, so that
                // option is still sent on save.
                sexDialog.dismiss();
                break;
            case R.id.tv_ok://性别确认
                sexDialog.dismiss();
                sexText.setText(sex);
                break;
            // Picking an option only records it and recolours the two choices; the shown text
            // changes on confirm.
            case R.id.tv_female:
                sexCode = "female";
                sex = "女";
                femaleText.setTextColor(ContextCompat.getColor(this, R.color.tv_black));
                maleText.setTextColor(ContextCompat.getColor(this, R.color.tv_gray));
                break;
            case R.id.tv_male:
                sexCode = "male";
                sex = "男";
                femaleText.setTextColor(ContextCompat.getColor(this, R.color.tv_gray));
                maleText.setTextColor(ContextCompat.getColor(this, R.color.tv_black));
                break;
            case R.id.tv_pn_cancel://车牌取消
                plateDialog.dismiss();
                break;
            case R.id.tv_pn_select://车牌确认
                // The cursor moves to the end so typing continues after the prefix, e.g. after "京"
                // plus the letter wheel's pick.
                String plateNumber = getPlateNumber();
                plateInput.setText(plateNumber);
                plateInput.setSelection(plateNumber.length());
                plateDialog.dismiss();
                break;

        }
    }

    private void showSexDialog() {
        if (sexDialog == null)
            createSexDialog();
        sexDialog.show();
    }

    private void createSexDialog() {
        sexDialog = new AlertDialog.Builder(this, R.style.CustomDialogStyle).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sex, null, false);
        maleText = view.findViewById(R.id.tv_male);
        femaleText = view.findViewById(R.id.tv_female);
        femaleText.setOnClickListener(this);
        maleText.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        // Gravity is set on the dialog window's attributes so the dialog sits at the bottom of the
        // screen.
        Window window = sexDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        sexDialog.setView(view, -10, 0, -10, 0);
    }

    @Override
    public void jumpToMain() {
        // Called by DriverPresenter only when the save reply has status 1.
        openActivity(MainActivity.class);
    }

    private void showPlateDialog() {
        if (plateDialog == null)
            createPlateDialog();
        plateDialog.show();
    }

    private void createPlateDialog() {
        plateDialog = new AlertDialog.Builder(this, R.style.CustomDialogStyle).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_plate_number, null, false);
        WheelView cityWheelView = view.findViewById(R.id.wv_city);
        WheelView letterWheelView = view.findViewById(R.id.wv_letter);
        view.findViewById(R.id.tv_pn_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_pn_select).setOnClickListener(this);
        cityAdapter = new CityAdapter();
        letterAdapter = new LetterAdapter();
        cityWheelView.setAdapter(cityAdapter);
        letterWheelView.setAdapter(letterAdapter);
        Window window = plateDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        plateDialog.setView(view, -10, 0, -10, 0);
        // Each selection callback only records the index; the plate text is built on confirm in
        // getPlateNumber.
        cityWheelView.setOnItemSelectedListener(new OnWheelSelectListener() {
            @Override
            public void onItemSelected(int index) {
                cityIndex = index;
            }
        });
        letterWheelView.setOnItemSelectedListener(new OnWheelSelectListener() {
            @Override
            public void onItemSelected(int index) {
                letterIndex = index;
            }
        });
    }

    /**
     * Joins the chosen region character and the letter wheel's item; e.g. indices 0 and 0 give "京"
     * followed by the first letter item.
     */
    private String getPlateNumber() {
        return cityAdapter.getCity(cityIndex) + letterAdapter.getLetter(letterIndex);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        String input = plateInput.getText().toString().trim();
        // Only ACTION_DOWN is handled. An empty field opens the plate dialog, while a non-empty
        // one gets focus and asks for the keyboard so the rest of the plate can be typed.
        // Returning true consumes the down event, and every other action returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (input.length() == 0)
                showPlateDialog();
            else {
                plateInput.setFocusable(true);
                plateInput.setFocusableInTouchMode(true);
                plateInput.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            return true;
        }
        return false;
    }
}
