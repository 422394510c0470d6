/*
 * Validates and submits a phone-number change and requests verification codes through
 * UpdatePhoneApi. It keeps its own reference typed as UpdatePhoneView so it can call
 * onPhoneUpdated. On a successful change it reads the new mobile from the reply data, stores it in
 * preferences and then tells the view.
 */
package com.telnolia.zqt_partners._activity._updatePhone;

import okhttp3.FormBody;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_partners._base.BasePresenter;
import com.telnolia.zqt_partners.model.CustomerInfo;
import com.telnolia.zqt_partners.util.PreferenceUtil;

/**
 * 修改手机号页面Presenter实现类
 */

public class UpdatePhonePresenterImpl extends BasePresenter implements UpdatePhoneContract.UpdatePhonePresenter {

    private UpdatePhoneContract.UpdatePhoneView view;
    private UpdatePhoneApi api;

    public UpdatePhonePresenterImpl(UpdatePhoneContract.UpdatePhoneView view) {
        super(view);

        this.view = view;
        this.api = new UpdatePhoneApi();
    }

    /**
     * 修改手机号
     *
     * @param customerId 客户id
     * @param code       验证码
     * @param newPhone   新手机号
     */
    @Override
    public void changePhone(int customerId, String code, String newPhone) {

        //判断输入信息是否完善
        if (code.length() == 0) {
            showToast("请完善提交信息");
            //判断手机号有效性
        } else if (11 != newPhone.length()) {
            // Only the length is checked, so any 11-character string passes and digits and format
            // are left to the server.
            showToast("请输入正确的手机号");
            //执行提交
        } else {
            showLoading("正在修改");
            final FormBody params = new FormBody.Builder()
                    .add("customer_id", String.valueOf(customerId))
                    .add("code", code)
                    .add("mobile", newPhone)
                    .build();
            api.changePhone(params, response -> {
                hideLoading();
                if (response.status != 1) {
                    showToast(response.message);
                } else {
                    showToast(response.message);
                    // The number that is stored and returned is the one the server reports in
                    // data, parsed as CustomerInfo, not the text the user typed.
                    String mobile = JSON.parseObject(response.data, CustomerInfo.class).getMobile();
                    PreferenceUtil.putString("phone", mobile);
                    view.onPhoneUpdated(mobile);
                }
            });
        }
    }

    @Override
    public void sendVerifyCode(String phone, String type) {
        FormBody params = new FormBody.Builder()
                .add("mobile", phone)
                .add("type", type)
                .build();
        // Unlike changePhone, no loader is shown while the code request runs.
        api.requestVerifyCode(params, response -> {
            if (response.status != 1) {
                showToast(response.message);
            } else {
                showToast("验证码已发送，请注意查收");
            }
        });
    }
}
