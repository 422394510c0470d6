/*
 * Checks the entered name and sex, turns the sex label into a gender code, and posts both with the
 * customer id as a form. On a success status it parses the returned customer info, stores its name
 * and gender in preferences and passes it to the view.
 */
package com.telnolia.zqt_partners._activity._editPersonData;

import okhttp3.FormBody;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_partners._base.BasePresenter;
import com.telnolia.zqt_partners.model.CustomerInfo;
import com.telnolia.zqt_partners.util.PreferenceUtil;

public class EditPersonDataPresenter extends BasePresenter implements EditPersonDataContract.EditPersonPresenterContract {

    private final PersonDataApi api;

    private EditPersonDataContract.EditPersonViewContract view;

    public EditPersonDataPresenter(EditPersonDataContract.EditPersonViewContract view) {
        super(view);
        this.view = view;
        api = new PersonDataApi();
    }

    @Override
    public void save(int customerId, String name, String sex) {
        // Both values arrive trimmed from the view; an empty one stops the save before any loading
        // indicator or request.
        if (name.length() == 0 || sex.length() == 0) {
            showToast("请完善个人信息");
            return;
        }

        showLoading("正在保存");
        String gender;
        // Reverses the activity's label mapping, e.g. 女 becomes female; the prompt text falls
        // through to unknown.
        switch (sex) {
            case "男":
                gender = "male";
                break;
            case "女":
                gender = "female";
                break;
            default:
                gender = "unknown";
                break;
        }
        FormBody params = new FormBody.Builder()
                .add("customer_id", String.valueOf(customerId))
                .add("name", name)
                .add("gender", gender)
                .build();
        api.postInfo(params, response -> {
            // Hidden before the status check so it closes on both branches.
            hideLoading();
            if (response.status != 1) {
                showToast(response.message);
            } else {
                // Storing the server's values lets the edit screen show them the next time it
                // opens.
                CustomerInfo customerInfo = JSON.parseObject(response.data, CustomerInfo.class);
                PreferenceUtil.putString("name", customerInfo.getName());
                PreferenceUtil.putString("gender", customerInfo.getGender());
                view.onPersonDataSaved(customerInfo);
                showToast(response.message);
            }
        });
    }
}
