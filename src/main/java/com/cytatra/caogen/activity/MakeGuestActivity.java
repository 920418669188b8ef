/*
 * Builds the earnings-centre screen. onCreate inflates activity_make_guest and calls initView,
 * which finds every widget by id and wires the back button. Only after that does onCreate attach
 * click listeners to tixianTV, AaliOrderLL and friendCircleLL. Each of these three listeners opens
 * its own screen (IncomeDetailActivity, AaliOrderListActivity, FriendCircleActivity) with a bare
 * Intent, so no data passes between the screens. Apart from the title, no text is set on any of
 * the views held here.
 */
package com.cytatra.caogen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cytatra.caogen.R;

/**
 * 赚客中心界面
 */

public class MakeGuestActivity extends BaseActivity {

    /**
     * Title-bar views; initView assigns them, and the title text is set right after the lookup.
     */
    private TextView titleText;
    private ImageButton backBtn;

    /**
     * References to the balance, income, order-count and friend-count views. initView assigns them
     * all, but this class writes no values into them.
     */
    private TextView amtTV;
    private TextView tixianTV;
    private TextView lastIncomeTV;
    private TextView lastIncomeStatueTV;
    private TextView thisIncomeTV;
    private TextView thisIncomeStatueTV;
    private LinearLayout AaliOrderLL;
    private RadioButton todayRB;
    private RadioButton yesterdayRB;
    private TextView extendIncomeTV;
    private TextView taobaoNumTV;
    private TextView taobaoAmtTV;
    private TextView jingdongNumTV;
    private TextView jingdongAmtTV;
    private TextView pinduoNumTV;
    private TextView pinduoAmtTV;
    private TextView moreTV;
    private LinearLayout friendCircleLL;
    private TextView addFriendNumTV;
    private TextView dirctFriendNumTV;
    private TextView indirctFriendNumTV;
    private TextView FriendAmtTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches the current
        // content view and would return null without it.
        setContentView(R.layout.activity_make_guest);
        initView();

        // This must follow initView, because tixianTV is null until initView assigns it, and
        // setOnClickListener on it would throw a NullPointerException.
        tixianTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the income detail screen with no extras.
                Intent intent = new Intent(MakeGuestActivity.this,IncomeDetailActivity.class);
                startActivity(intent);
            }
        });
        AaliOrderLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MakeGuestActivity.this,AaliOrderListActivity.class);
                startActivity(intent);
            }
        });


        // The friend-circle block opens FriendCircleActivity the same way, with an empty Intent.
        friendCircleLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MakeGuestActivity.this,FriendCircleActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("赚客中心");
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        // Back finishes this activity, which returns to whichever screen started it.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each result is cast to the field's declared type. If an id pointed at a different widget
        // type, the cast would throw ClassCastException when the screen is created.
        amtTV = (TextView)findViewById(R.id.makeGuest_amtTV);
        tixianTV = (TextView)findViewById(R.id.makeGuest_tixianTV);
        lastIncomeTV = (TextView)findViewById(R.id.makeGuest_lastIncomeTV);
        lastIncomeStatueTV = (TextView)findViewById(R.id.makeGuest_lastIncomeStatueTV);
        thisIncomeTV = (TextView)findViewById(R.id.makeGuest_thisIncomeTV);
        thisIncomeStatueTV = (TextView)findViewById(R.id.makeGuest_thisIncomeStatueTV);
        AaliOrderLL = (LinearLayout)findViewById(R.id.makeGuest_AaliOrderLL);
        todayRB = (RadioButton)findViewById(R.id.makeGuest_todayRB);
        yesterdayRB = (RadioButton)findViewById(R.id.makeGuest_yesterdayRB);
        extendIncomeTV = (TextView)findViewById(R.id.makeGuest_extendIncomeTV);
        taobaoNumTV= (TextView)findViewById(R.id.makeGuest_taobaoNumTV);
        taobaoAmtTV= (TextView)findViewById(R.id.makeGuest_taobaoAmtTV);
        jingdongNumTV= (TextView)findViewById(R.id.makeGuest_jingdongNumTV);
        jingdongAmtTV= (TextView)findViewById(R.id.makeGuest_jingdongAmtTV);
        pinduoNumTV= (TextView)findViewById(R.id.makeGuest_pinduoNumTV);
        pinduoAmtTV= (TextView)findViewById(R.id.makeGuest_pinduoAmtTV);
        moreTV = (TextView)findViewById(R.id.makeGuest_moreTV);
        friendCircleLL = (LinearLayout)findViewById(R.id.makeGuest_friendCircleLL);
        addFriendNumTV = (TextView)findViewById(R.id.makeGuest_addFriendNumTV);
        dirctFriendNumTV = (TextView)findViewById(R.id.makeGuest_dirctFriendNumTV);
        indirctFriendNumTV = (TextView)findViewById(R.id.makeGuest_indirctFriendNumTV);
        FriendAmtTV = (TextView)findViewById(R.id.makeGuest_FriendAmtTV);




    }
}
