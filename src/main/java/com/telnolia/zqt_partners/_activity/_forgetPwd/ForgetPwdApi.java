/*
 * Posts the code-request form to the verify endpoint through ApiClient.postWithoutToken rather
 * than the plain post.
 */
package com.telnolia.zqt_partners._activity._forgetPwd;

import okhttp3.RequestBody;

import com.telnolia.zqt_partners.util.ApiClient;

public class ForgetPwdApi {
    public void sendVerify(RequestBody params, ApiClient.ApiCallback callback) {
        ApiClient.postWithoutToken("https://api.backend.example/verify", params, callback);
    }
}
