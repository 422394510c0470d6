package com.telnolia.zqt_partners._base;

import android.view.ViewGroup;
import android.widget.TextView;

import com.telnolia.zqt_partners.R;

/**
 * Puts the screen's layout under a title bar with a back control, a title and a right-hand text
 * (tv_right) that screens fill.
 */
public abstract class BaseBackActivity extends BaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        // Every layout set on these screens goes into fl_content of the title-bar layout. The back
        // control closes the screen.
        super.setContentView(R.layout.activity_base_back);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.fl_content));
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView titleView = findViewById(R.id.tv_title);
        // tv_title is absent until setContentView has run, for example when getLayoutId returned
        // 0.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleText(String title) {
        setTitle(title);
    }
}
