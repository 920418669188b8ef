package com.cytatra.caogen.activity;

import android.widget.TextView;

import com.cytatra.caogen.R;

/**
 * 我的收藏: FriendCircleActivity already pages user/collects with CollectListAdapter and opens a
 * post on tap; this screen only titles it.
 */
public class CollectionActivity extends FriendCircleActivity {

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.titleText)).setText("我的收藏");
    }
}
