/*
 * Base for placeholder screens: a subclass gives only the title, and this class sets the layout,
 * the status bar, the title text and a back button that finishes the activity.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;

/**
 * A screen whose callers give no extras: it shows only its title and closes on back.
 */
public abstract class TitleOnlyActivity extends BaseAppCompatActivity {

    /**
     * Read once in onCreate; the title is not refreshed after that.
     */
    protected abstract String title();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_only);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this, true);
        ((TextView) findViewById(R.id.common_tv_title)).setText(title());
        // The back button is routed through this activity's onClick, which matches its id and
        // finishes.
        findViewById(R.id.common_ibtn_titlebar_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
        }
    }
}
