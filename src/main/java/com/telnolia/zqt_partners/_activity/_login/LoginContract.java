/*
 * Defines the login screen's view and presenter roles: the presenter checks credentials and asks
 * for storage permission, and the view moves on to the main screen.
 */
package com.telnolia.zqt_partners._activity._login;

import android.app.Activity;

import com.telnolia.zqt_partners._base.BaseView;

public interface LoginContract {

    interface LoginView extends BaseView {
        void navigateToMain();
    }

    interface LoginPresenter {
        void login(String phone, String password);

        /**
         * Takes an Activity because the permission request is made against one.
         */
        void requestStoragePermission(Activity activity);
    }
}
