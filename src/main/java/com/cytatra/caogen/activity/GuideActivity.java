/*
 * Runs a guide of three full-page images in a ViewPager, with an open button visible only on the
 * last page. Pressing the button stores "1" through SharedPreferencesUtil.setfirst, then opens SMS
 * login or the main screen depending on the stored token. It finishes this activity so back does
 * not return to the guide. The image views are built in code, and the pager and button are bound
 * by ButterKnife after the layout is set.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytatra.caogen.R;
import com.cytatra.caogen.adapter.GuideViewPagerAdapter;
import com.cytatra.caogen.utils.SharedPreferencesUtil;
import com.cytatra.caogen.utils.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {
    @BindView(R.id.guid_vp_pics)
    protected ViewPager guid_vp_pics;
    @BindView(R.id.guide_btn_open)
    protected TextView guide_btn_open;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The two WindowUtils status-bar calls run before super.onCreate and setContentView, so
        // they act on the window before any content is set.
        WindowUtils.invisibleStatusBar(this);
        WindowUtils.initTranslucentStatus(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        List<View> lists = new ArrayList<>();

        ImageView imageView1 = new ImageView(this);
        imageView1.setBackgroundResource(R.drawable.icon_guide_pic1);
        ImageView imageView2 = new ImageView(this);
        imageView2.setBackgroundResource(R.drawable.icon_guide_pic2);

        ImageView imageView3 = new ImageView(this);
        imageView3.setBackgroundResource(R.drawable.icon_guide_pic3);

        lists.add(imageView1);
        lists.add(imageView2);
        lists.add(imageView3);

        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(lists);
        guid_vp_pics.setAdapter(adapter);
        guide_btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.setfirst("1");
                String token = SharedPreferencesUtil.getAppToken();
                // A stored token equal to "-1" sends the user to SmsLoginActivity; any other value
                // opens MainActivity.
                if ("-1".equals(token)) {
                    startActivity(new Intent(getBaseContext(), SmsLoginActivity.class));
                } else {
                    startActivity(new Intent(getBaseContext(), MainActivity.class));
                }
                finish();
            }
        });

        guid_vp_pics.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // With three pages, index 2 is the last one: pages 0 and 1 hide the button
                // (INVISIBLE keeps its space), and page 2 shows it. Before the first page change,
                // the button's visibility is whatever the layout gives it.
                if (i % 3 == 2) {
                    guide_btn_open.setVisibility(View.VISIBLE);
                } else {
                    guide_btn_open.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
