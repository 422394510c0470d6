/*
 * Base for presenters: each method forwards straight to the view given at construction, so a
 * presenter built with a null view fails on its first call.
 */
package com.telnolia.zqt_partners._base;

/**
 * What every presenter asks of its view.
 */
public class BasePresenter {
    private BaseView view;

    public BasePresenter(BaseView view) {
        this.view = view;
    }

    public void showToast(String message) {
        view.showToast(message);
    }

    public void showLoading(String message) {
        view.showLoading(message);
    }

    public void hideLoading() {
        view.hideLoading();
    }

    public void finishView() {
        view.finish();
    }

    public void navigateTo(Class<?> cls) {
        view.openActivity(cls);
    }
}
