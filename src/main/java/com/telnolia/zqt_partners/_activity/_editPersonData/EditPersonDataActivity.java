/*
 * Shows a form for the customer's name and sex, filled from stored preferences, and hands the
 * typed values to a presenter for saving. The sex row opens a bottom dialog that writes the chosen
 * label straight into the sex text view. When the presenter reports a successful save, the
 * returned customer info goes back to the caller as the activity result and the screen closes.
 */
package com.telnolia.zqt_partners._activity._editPersonData;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners.model.CustomerInfo;
import com.telnolia.zqt_partners.util.PreferenceUtil;

/**
 * 编辑个人资料
 */
public class EditPersonDataActivity extends BaseBackActivity implements EditPersonDataContract.EditPersonViewContract,View.OnClickListener {

    private AppCompatEditText nameEdit;

    private AppCompatTextView sexView;

    private EditPersonDataContract.EditPersonPresenterContract presenter;

    /**
     * Read from preferences in populateFields; it is -1 when no id has been stored.
     */
    private int customerId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_person_data;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        setTitle(R.string.person_data);

        sexView = findViewById(R.id.tv_sex);
        nameEdit = findViewById(R.id.et_name);

        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        // Fills the fields before the presenter is built, which is fine because populateFields
        // uses only views and preferences.
        populateFields();

        presenter = new EditPersonDataPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                String name = nameEdit.getText().toString().trim();
                // The shown label is sent as is, so the prompt text reaches the presenter when no
                // sex was picked; the presenter maps anything other than 男 or 女 to unknown.
                String sex = sexView.getText().toString().trim();
                presenter.save(customerId, name, sex);
                break;
            case R.id.rl_sex:
                SelectSexDialog dialog = new SelectSexDialog(sexView);
                dialog.show(getFragmentManager(), "selectSex");
                break;
        }
    }

    /**
     * 填充表单
     */
    public void populateFields() {
        customerId = PreferenceUtil.getInt("customer_id", -1);
        String name = PreferenceUtil.getString("name", "");
        String sex = PreferenceUtil.getString("gender", "");
        nameEdit.setText(name);
        // Puts the cursor after the stored name, e.g. at index 4 for a four-character name.
        nameEdit.setSelection(name.length());
        // Maps the stored gender code to the label the presenter expects back; unknown, an absent
        // value and any other code show the prompt.
        switch (sex) {
            case "male":
                sexView.setText("男");
                break;
            case "female":
                sexView.setText("女");
                break;
            case "unknown":
            default:
                sexView.setText("请选择性别");
                break;
        }
    }

    @Override
    public void onPersonDataSaved(CustomerInfo customerInfo) {
        Intent intent = new Intent();
        intent.putExtra("personData", customerInfo);
        setResult(RESULT_OK, intent);
        finish();
    }
}
