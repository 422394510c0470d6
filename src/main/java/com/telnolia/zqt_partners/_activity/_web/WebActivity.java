/*
 * Shows a web page in a WebView. initView reads the "title" and "url" extras from the launching
 * Intent, sets the title and passes the address to loadPage. loadPage shows a loading message,
 * configures the WebView for JavaScript, zoom and fit-to-width layout, installs PageClient and
 * starts the load. PageClient keeps link clicks inside the same WebView, hands "tel:" links to
 * another app, and hides the loading message whenever a page finishes.
 */
package com.telnolia.zqt_partners._activity._web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners.util.Logger;

public class WebActivity extends BaseBackActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Either extra is null when the caller did not put it in the Intent.
        String pageTitle = intent.getStringExtra("title");
        String pageUrl = intent.getStringExtra("url");
        setTitleText(pageTitle);
        loadPage(pageUrl);
    }

    private void loadPage(String pageUrl) {
        Logger.log("initWebView",pageUrl);
        showLoading("正在加载");
        WebView wv = findViewById(R.id.webview);
        WebSettings settings = wv.getSettings();
        //设置是否启用JS【默认false】
        settings.setJavaScriptEnabled(true);
        //设置滚动条样式
        wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        //设置是否显示横向滚动条
        wv.setHorizontalScrollBarEnabled(false);//false是不显示
        //设置能否缩放
        settings.setSupportZoom(true);
        //设置能否手动的缩放
        settings.setBuiltInZoomControls(true);
        //设置初始缩放比例
        wv.setInitialScale(70);
        //设定滚动条覆盖在Content上面，而不是向里滚动。这样Content在滚动时，视觉上就不会发生变化。
        wv.setHorizontalScrollbarOverlay(true);
        //设置渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //关闭越界滚动效果
        wv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With overview mode and a wide viewport together, the page is laid out at its declared
        // viewport width and then zoomed out so that full width fits the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // The client is set before loadUrl so that the finish callback of this first load reaches
        // PageClient and hides the loading message.
        wv.setWebViewClient(new PageClient());
        wv.loadUrl(pageUrl);
    }

    /**
     * Keeps navigation inside this WebView, except "tel:" links, which go to an outside app via
     * ACTION_VIEW when one is there.
     */
    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The check is on the trimmed address, so leading spaces still match.
            if (url.trim().startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // When no app can take the number, the stack trace is printed and the current
                    // page stays as it is.
                    e.printStackTrace();
                }
            } else {
                view.loadUrl(url);
            }
            // Returning true tells the WebView that the host handled the address, which is why the
            // other branch has to load it explicitly.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This runs after each finished page, including pages reached through links, so
            // hideLoading may be called more than once per screen.
            hideLoading();
        }
    }
}
