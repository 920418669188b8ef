/*
 * Shows the member screen: a back button and a tappable "ll_act" layout that opens a full-screen
 * popup. The popup holds a spider-web score chart and a circular ring of labels, both filled from
 * one fixed list of six scores. The popup is built on the first tap and only re-shown on later
 * taps. While it is visible, the back key and its close icon dismiss it before the activity can be
 * left.
 */
package com.cytatra.caogen.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;

import me.panpf.swsv.CircularLayout;
import me.panpf.swsv.SpiderWebScoreView;

public class VipMemberActivity extends BaseAppCompatActivity {

    @BindView(R.id.ll_act)
    public LinearLayout ll_act;
    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;
    /**
     * Created lazily by showpop on the first tap and reused afterwards; null until then.
     */
    private PopupWindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_member);

        StatusBarUtil.setStatusBarColor(this, R.color.rate_bg);
        WindowUtils.setStatusBarFontIconDark(this, false);
        ButterKnife.bind(this);
        common_tv_title.setText("草根会员");
        initView();
        initListener();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        common_ibtn_titlebar_back.setOnClickListener(this);
        ll_act.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                finish();
                break;
            case R.id.ll_act:
                showpop();
                break;
        }
    }

    private void showpop() {
        // Only the first call inflates the layout, wires the close icon and fills the chart, so
        // the six scores are set up once per activity.
        if (pop == null) {
            View view = View.inflate(this, R.layout.pop_vip_act, null);
            // Covers the whole window so the popup sits over the screen, centred on ll_act's
            // window.
            pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pop.showAtLocation(ll_act, Gravity.CENTER, 0, 0);
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
            //获取蜘蛛网视图
            SpiderWebScoreView spiderWebView = view.findViewById(R.id.spiderWeb_mainActivity_1);
            CircularLayout circularLayout = view.findViewById(R.id.layout_mainActivity_circular1);
            // Each entry holds the chart value, the label text and the count text shown under it;
            // the values run from 3 to 9.
            Score[] scores = new Score[]{
                    new Score(4F, "日常任务", "29"),
                    new Score(9f, "阅读文章", "16"),
                    new Score(8f, "分享收藏 ", "5"),
                    new Score(7f, "购买商品", "36"),
                    new Score(6.6f, "邀请好友", "66"),
                    new Score(3F, "每日签到", "5"),
            };
            setup(spiderWebView, circularLayout, scores);


        } else {
            // Later taps show the existing popup again with its chart unchanged.
            pop.showAtLocation(ll_act, Gravity.CENTER, 0, 0);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the popup is showing, back closes it and consumes the key; otherwise normal back
        // handling leaves the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && pop != null && pop.isShowing()) {
            pop.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Feeds the same scores to both views in the same array order: the float values go to the web
     * chart, and each name/count pair becomes one label view in the ring.
     */
    private void setup(SpiderWebScoreView spiderWebScoreView, CircularLayout circularLayout, Score... scores) {
        float[] scoreArray = new float[scores.length];
        for (int i = 0; i < scores.length; i++) {
            scoreArray[i] = scores[i].score;
        }
        // 10.0f is passed alongside the scores, above the largest value here (9).
        spiderWebScoreView.setScores(10.0f, scoreArray);

        // Clearing first means a repeated setup replaces the labels instead of adding a second
        // set.
        circularLayout.removeAllViews();
        for (Score score : scores) {
            // Inflated against circularLayout for its layout params but not attached, because
            // addView below attaches it.
            View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.vip_pop_act_show, circularLayout, false);
            TextView name = view.findViewById(R.id.tv_name);
            TextView num = view.findViewById(R.id.tv_num);
            name.setText(score.name);
            num.setText(score.num);
            circularLayout.addView(view);

        }
    }

    /**
     * Holds one chart value with its label and count text; its fields are set only by the
     * constructor.
     */
    private static class Score {
        private float score;
        private String name;
        private String num;

        private Score(float score, String name, String num) {
            this.score = score;
            this.name = name;
            this.num = num;

        }

    }

}
