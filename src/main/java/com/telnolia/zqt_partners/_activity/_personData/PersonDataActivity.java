/*
 * Shows the current user's stored name and gender and lets the user edit them. initView reads
 * "name" and "gender" from PreferenceUtil and displays them. The right-hand title button starts
 * the edit screen and waits for a result. If that screen returns RESULT_OK with a CustomerInfo
 * under "personData", the views are updated, the new name is passed back to this screen's own
 * caller as a result, and this screen finishes.
 */
package com.telnolia.zqt_partners._activity._personData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._activity._editPersonData.EditPersonDataActivity;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners.model.CustomerInfo;
import com.telnolia.zqt_partners.util.PreferenceUtil;

/**
 * 个人信息
 */

public class PersonDataActivity extends BaseBackActivity implements View.OnClickListener {

    private AppCompatTextView nameView;
    private AppCompatTextView genderView;
    private AppCompatTextView editButton;

    /**
     * The request code sent with the edit screen. onActivityResult compares against it so that
     * results from other requests are ignored.
     */
    private final int requestCode = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_data;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.person_data);
        editButton = findViewById(R.id.tv_right);
        editButton.setText(R.string.edit);
        editButton.setOnClickListener(this);
        nameView = findViewById(R.id.tv_name);
        genderView = findViewById(R.id.tv_sex);
        // An absent key gives the default shown here. A stored gender other than the three values
        // setGender knows leaves the gender view's text unchanged.
        String name = PreferenceUtil.getString("name", "");
        String gender = PreferenceUtil.getString("gender", "");
        nameView.setText(name);
        setGender(gender);
    }

    /**
     * 设置性别
     */
    void setGender(String gender) {
        // Maps stored gender codes to display text: "male" becomes 男, "female" becomes 女, and
        // "unknown" becomes a prompt to choose a gender. The argument must not be null, because a
        // switch on a null String throws NullPointerException.
        switch (gender) {
            case "male":
                genderView.setText("男");
                break;
            case "female":
                genderView.setText("女");
                break;
            case "unknown":
                genderView.setText("请选择性别");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {
            startActivityForResult(new Intent(this, EditPersonDataActivity.class), requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. A cancelled edit or a result without data leaves this
        // screen open and unchanged.
        if (requestCode == this.requestCode && null != data && resultCode == Activity.RESULT_OK) {
            CustomerInfo customerInfo = (CustomerInfo) data.getSerializableExtra("personData");
            if (null != customerInfo) {
                String name = customerInfo.getName();
                String gender = customerInfo.getGender();
                nameView.setText(name);
                setGender(gender);
                // The result carries only the new name under "name". The finish call right after
                // returns the user to this screen's caller.
                Intent intent = new Intent();
                intent.putExtra("name", name);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
