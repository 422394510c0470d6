/*
 * Drives the home screen's permission-gated actions and the loading of business info. Each
 * permission request uses code 1 through PermissionUtils and, when granted, calls back the view
 * with openFeature or callHotline, or starts a FileDownloader; refusals show a notice.
 * loadBusinessInfo fetches through MainRequest and passes the parsed reply to showBusinessInfo.
 */
package com.telnolia.zqt_partners._activity._main;

import android.Manifest;
import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_partners._base.BasePresenter;
import com.telnolia.zqt_partners.model.BusinessInfo;
import com.telnolia.zqt_partners.util.ApiClient;
import com.telnolia.zqt_partners.util.FileDownloader;
import com.telnolia.zqt_partners.util.PermissionUtils;

public class MainPresenter extends BasePresenter {

    private MainContract.MainView view;
    private final MainRequest request;

    public MainPresenter(MainContract.MainView view) {
        super(view);
        this.view = view;
        this.request = new MainRequest();
    }

    public void requestCameraAndOpen(final Activity activity,
                                     final int feature) {
        PermissionUtils.requestPermissions(activity, 1, new String[]{
                Manifest.permission.CAMERA
        }, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // The feature code is passed through unchanged, so the caller's code picks the
                // screen.
                view.openFeature(feature);
            }

            @Override
            public void onDenied() {
                PermissionUtils.showPermissionDenied(activity, "相机");
            }
        });
    }

    public void loadBusinessInfo(int customerId) {
        request.fetchBusinessInfo(customerId, new ApiClient.ApiCallback() {
            @Override
            public void onResult(ApiClient.ApiResult result) {
                // Any other status is dropped without a message, leaving the previous balance on
                // screen.
                if (result.status == 1) {
                    BusinessInfo businessInfo = JSON.parseObject(result.data, BusinessInfo.class);
                    view.showBusinessInfo(businessInfo);
                }
            }
        });
    }

    public void requestCallPermission(final Activity activity) {
        PermissionUtils.requestPermissions(activity, 1, new String[]{
                Manifest.permission.CALL_PHONE
        }, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                view.callHotline();
            }

            @Override
            public void onDenied() {
                PermissionUtils.showPermissionDenied(activity, "通话");
            }
        });
    }

    public void requestStorageAndDownload(final Activity activity) {
        PermissionUtils.requestPermissions(activity, 1, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // The downloader gets the activity and is not kept; constructing it is the only
                // action on grant.
                new FileDownloader(activity);
            }

            @Override
            public void onDenied() {
                // A storage refusal uses its own notice rather than showPermissionDenied.
                PermissionUtils.showStorageDenied(activity);
            }
        });
    }
}
