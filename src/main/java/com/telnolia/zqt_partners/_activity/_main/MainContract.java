/*
 * Callbacks that MainPresenter makes on the home screen: open a feature by code after camera
 * permission, show loaded business info, and dial the hotline.
 */
package com.telnolia.zqt_partners._activity._main;

import com.telnolia.zqt_partners._base.BaseView;
import com.telnolia.zqt_partners.model.BusinessInfo;

public interface MainContract {

    interface MainView extends BaseView {
        /**
         * Codes 3, 4 and 5 are the ones MainActivity handles.
         */
        void openFeature(int feature);
        void showBusinessInfo(BusinessInfo businessInfo);
        void callHotline();
    }
}
