package com.telnolia.zqt_partners._base;

/**
 * The view side every Contract's view extends; activities implement it through BaseActivity.
 */
public interface BaseView {
    void showToast(String message);

    void showLoading(String message);

    void hideLoading();

    /**
     * Same signature as Activity.finish, so activities need no code for it.
     */
    void finish();

    void openActivity(Class<?> cls);
}
