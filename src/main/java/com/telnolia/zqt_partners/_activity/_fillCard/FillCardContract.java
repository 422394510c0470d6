package com.telnolia.zqt_partners._activity._fillCard;

import com.telnolia.zqt_partners._base.BaseView;

public interface FillCardContract {
    interface FillCardViewContract extends BaseView {
        /**
         * 请求验证授权之后，进入验证码界面
         */
        void navigateToInputAuthCode(String phone,String cardNumber);
    }

    interface FillCardPresenterContract {
        /**
         * 提交认证请求
         *
         * @param phone  手机
         * @param number 卡片
         * @param type   类型
         */
        void submit(String phone, String number, String type);
    }
}
