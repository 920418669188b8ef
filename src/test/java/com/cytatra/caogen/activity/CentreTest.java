/*
 * Exercises the personal-centre screens under Robolectric against the stub server. It covers
 * Taobao order and coupon tabs with paging and retry, income and exchange screens, the personal
 * page, VIP, welfare sign-in and SMS login. The helpers find and lay out the first RecyclerView
 * under a view, read one text per shown row as a list string, and check that a click starts a
 * given activity. Tests log in first where the server wants a token. They shape answers by
 * changing server.state or by installing throwing handlers, and they await the looper before
 * comparing rows.
 */
package com.cytatra.caogen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.ShopTest;
import com.cytatra.caogen.fragment.AiliOrderAllFragment;
import com.cytatra.caogen.utils.SharedPreferencesUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.CentreApi;
import stubserver.ShopServer;
import stubserver.State;

/** Personal centre: Taobao orders, coupons, collections, earnings, personal page, VIP, welfare, exchange. */
public class CentreTest extends ShopTest {

    /** The first RecyclerView under v, laid out. */
    private static RecyclerView list(View v) {
        // Measuring at an exact 1080x1920 and laying out makes the RecyclerView create the rows
        // that fit, which exist only after layout.
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 1920);
            return (RecyclerView) v;
        }
        // Depth-first search; the loop ends at once for a view that is not a ViewGroup, so null
        // comes back when no RecyclerView is found.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView rv = list(((ViewGroup) v).getChildAt(i));
            if (rv != null) return rv;
        }
        return null;
    }

    /** Texts of the view id in the list's rows. */
    private static String texts(View root, int id) {
        // Rows without a view of that id are skipped; the result is List.toString, for example [A,
        // B] for two rows or [] for none.
        List<String> out = new ArrayList<>();
        RecyclerView rv = list(root);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = (TextView) rv.getChildAt(i).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out.toString();
    }

    /** The view of tab i. */
    private static View tab(FragmentActivity a, int i) {
        // Uses the order the fragment manager holds; on these tab screens index i is the fragment
        // of tab i.
        return a.getSupportFragmentManager().getFragments().get(i).getView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * views and screens are paired by index; each click has to start the matching class, and no
     * start fails because nextStarted then returns null.
     */
    private void opens(Activity a, int[] views, Class<?>... screens) {
        for (int i = 0; i < views.length; i++) {
            a.findViewById(views[i]).performClick();
            assertEquals(screens[i], nextStarted(a));
        }
    }

    @Test
    public void taobaoOrderTabsListByStatusAndGoodsOpensDetail() throws Exception {
        login("13800000001");
        // First checks that the orders entry on the earner screen opens the order list.
        opens(Robolectric.setupActivity(MakeGuestActivity.class), new int[]{R.id.makeGuest_AaliOrderLL}, AaliOrderListActivity.class);
        final AaliOrderListActivity a = Robolectric.setupActivity(AaliOrderListActivity.class);
        final int status = R.id.itemAliOrder_statueTV;
        // Waits for all four tab fragments and for the last tab's rows before reading any tab.
        await(() -> a.getSupportFragmentManager().getFragments().size() == 4 && texts(tab(a, 3), status).equals("[已失效]"));
        assertEquals("[夏季纯棉宽松T恤女, 每日坚果混合装30包, 20W快充充电头]", texts(tab(a, 0), R.id.itemAliOrder_goodsNameTV));
        assertEquals("[夏季纯棉宽松T恤女]", texts(tab(a, 1), R.id.itemAliOrder_goodsNameTV));
        assertEquals("[未结算]", texts(tab(a, 1), status));
        assertEquals("[已结算]", texts(tab(a, 2), status));

        list(tab(a, 1)).getChildAt(0).findViewById(R.id.itemAliOrder_picIV).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class, shadowOf(detail).getIntentClass());
        // The row's goods id is passed on as the id extra.
        assertEquals("5800000001", detail.getStringExtra("id"));

        // a newer unsettled order, then a refresh: unsettled rows show pay amount, no settle amount or time
        State.TaobaoOrder o = new Gson().fromJson(new Gson().toJson(server.state.taobaoOrders.get(0)), State.TaobaoOrder.class);
        o.order_sn = "TB3000000009";
        // Inserted at index 0, it becomes the newest; after onRefresh the all tab holds 4 orders
        // plus the footer row, hence 4 + 1.
        server.state.taobaoOrders.add(0, o);
        ((AiliOrderAllFragment) a.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        await(() -> list(tab(a, 0)).getAdapter().getItemCount() == 4 + 1);
        // Only the third row carries a settle time; the unsettled rows show an empty string.
        assertEquals("[, , 2024-05-25 00:00:00, ]", texts(tab(a, 0), R.id.itemAliOrder_settleTimeTV));
        // Row 1 is unsettled, so its pay amount is shown and its settle amount is gone.
        View unsettled = list(tab(a, 0)).getChildAt(1);
        assertEquals(View.VISIBLE, unsettled.findViewById(R.id.itemAliOrder_payAmtLL).getVisibility());
        assertEquals(View.GONE, unsettled.findViewById(R.id.itemAliOrder_settleAmtTV).getVisibility());
    }

    @Test
    public void taobaoOrdersComeTwentyAPageAndAnEmptyTabSaysSo() throws Exception {
        login("13800000002");
        // Adds 25 orders for user 10002, numbered in their titles, so they span two pages.
        for (int i = 1; i <= 25; i++) {
            State.TaobaoOrder o = new Gson().fromJson(new Gson().toJson(server.state.taobaoOrders.get(0)), State.TaobaoOrder.class);
            o.uid = 10002;
            o.title = "订单" + i;
            server.state.taobaoOrders.add(o);
        }
        final AaliOrderListActivity a = Robolectric.setupActivity(AaliOrderListActivity.class);
        await(() -> a.getSupportFragmentManager().getFragments().size() == 4 && list(tab(a, 0)).getChildCount() > 0);
        // Page 1 starts with the added orders in the order they were added.
        assertTrue(texts(tab(a, 0), R.id.itemAliOrder_goodsNameTV).startsWith("[订单1, 订单2,"));
        // scrolling to the end loads page 2, which fails once: the footer offers a retry of that page;
        // then the footer says no more
        server.state.taobaoOrders.add(null);
        RecyclerView rv = list(tab(a, 0));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        await(() -> texts(tab(a, 0), R.id.errText).equals("[加载失败，点击重试]"));
        server.state.taobaoOrders.remove(null);
        // The last child is the footer; tapping it asks for page 2 again.
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        // All 25 orders plus the footer once both pages are in.
        await(() -> list(tab(a, 0)).getAdapter().getItemCount() == 25 + 1);
        // The settled tab has none of these orders, so it shows the empty text.
        assertEquals("暂无数据", ((TextView) tab(a, 2).findViewById(R.id.errText)).getText().toString());
    }

    @Test
    public void couponTabsListByStatus() throws Exception {
        login("13800000001");
        final CouponActivity a = Robolectric.setupActivity(CouponActivity.class);
        final int status = R.id.itemCouponFragment_statuTV;
        await(() -> a.getSupportFragmentManager().getFragments().size() == 3 && texts(tab(a, 2), status).equals("[已过期]")
                && texts(tab(a, 0), status).equals("[待使用]") && texts(tab(a, 1), status).equals("[已使用]"));
        assertEquals("[新人专享券]", texts(tab(a, 0), R.id.itemCouponFragment_typeTV));
        assertEquals("[结束时间：2023-06-18]", texts(tab(a, 2), R.id.itemCouponFragment_endTV));
    }

    @Test
    public void aFailedCouponPageIsAskedForAgainFromTheFooter() throws Exception {
        login("13800000001");
        // Twenty more unused coupons, together with the one the user already has, fill more than
        // one page, so reaching the end asks for page 2.
        for (int i = 0; i < 20; i++) server.state.coupons.add(new Gson().fromJson("{uid:10001,status:0,name:'满减券'}", State.Coupon.class));
        final CouponActivity a = Robolectric.setupActivity(CouponActivity.class);
        // Also waits for three coupon requests in the log, one per tab, so that the throwing
        // handler installed next never answers a first page.
        await(() -> a.getSupportFragmentManager().getFragments().size() == 3 && list(tab(a, 0)).getAdapter().getItemCount() == 20 + 1
                && server.log().stream().filter(l -> l.endsWith(" api/v1/user/coupons")).count() == 3);
        // Every later coupons page request throws until the normal handler is registered again.
        server.on("api/v1/user/coupons", ShopServer.PAGE, r -> {
            throw new IllegalStateException("busy");
        });
        RecyclerView rv = list(tab(a, 0));
        rv.scrollToPosition(20);
        await(() -> texts(tab(a, 0), R.id.errText).equals("[加载失败，点击重试]"));
        // Registering the centre API again puts back the normal coupons handler for the retry.
        new CentreApi().register(server);
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        // The 20 added coupons plus the earlier one, then the footer.
        await(() -> list(tab(a, 0)).getAdapter().getItemCount() == 21 + 1);
    }

    @Test
    public void earnerCentreIncomeAndExchangeScreens() throws Exception {
        login("13800000001");
        opens(Robolectric.setupActivity(MakeGuestActivity.class), new int[]{R.id.makeGuest_tixianTV, R.id.makeGuest_friendCircleLL},
                IncomeDetailActivity.class, FriendCircleActivity.class);
        IncomeDetailActivity income = Robolectric.setupActivity(IncomeDetailActivity.class);
        opens(income, new int[]{R.id.tv_exchange, R.id.rl_gold}, MallExchangeActivity.class, WelfareActivity.class);
        // Tapping the income view starts the show screen; the balance is changed before that
        // screen is built, so its value has to come from the server.
        income.tv_income.performClick();
        server.state.user(10001).balance = "88.80";
        final IncomeShowActivity a = Robolectric.buildActivity(IncomeShowActivity.class, shadowOf(income).getNextStartedActivity()).setup().get();
        await(() -> "88.80".equals(text(a, R.id.tv_balance)));
        assertEquals("草根小王", text(a, R.id.tv_name));
        assertEquals("253", text(a, R.id.tv_gold));

        MallExchangeActivity mall = Robolectric.setupActivity(MallExchangeActivity.class);
        // The exchange list shows four rows, and tapping the first opens its detail.
        assertEquals(4, list(mall.rlv_income).getChildCount());
        list(mall.rlv_income).getChildAt(0).performClick();
        assertEquals(MallExchangeDetailActivity.class, nextStarted(mall));
        opens(mall, new int[]{R.id.tv_history}, ExchangeHistoryActivity.class);
        assertEquals(4, list(Robolectric.setupActivity(ExchangeHistoryActivity.class).rlv_history).getChildCount());
    }

    @Test
    public void personalPageRowsOpenTheirScreensAndVipShowsItsChart() {
        login("13800000001");
        opens(Robolectric.setupActivity(PersonInfoActivity.class), new int[]{R.id.iv_set, R.id.tv_vip, R.id.ll_rate, R.id.tv_see_detail},
                ExchangeRateListActivity.class, VIPActivity.class, VipMemberActivity.class, IncomeDetailActivity.class);
        assertEquals("VIP会员", text(Robolectric.setupActivity(VIPActivity.class), R.id.common_tv_title));
        ExchangeRateListActivity rate = Robolectric.setupActivity(ExchangeRateListActivity.class);
        assertEquals("活跃值排行榜", rate.common_tv_title.getText().toString());
        assertEquals(6, list(rate.rlv_content).getChildCount());

        // Tapping ll_act shows a popup with six labels, the sixth being the daily sign-in, and its
        // close button dismisses it.
        Robolectric.setupActivity(VipMemberActivity.class).ll_act.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ViewGroup labels = (ViewGroup) pop.getContentView().findViewById(R.id.layout_mainActivity_circular1);
        assertEquals(6, labels.getChildCount());
        assertEquals("每日签到", ((TextView) labels.getChildAt(5).findViewById(R.id.tv_name)).getText().toString());
        pop.getContentView().findViewById(R.id.iv_close).performClick();
        assertFalse(pop.isShowing());

        // on a short screen the rows scroll down and back: each shows its own badge or number
        RuntimeEnvironment.setQualifiers("h150dp");
        RecyclerView ranks = Robolectric.setupActivity(ExchangeRateListActivity.class).rlv_content;
        for (int step = 0; step < 12; step++) {
            // Six steps of 61 pixels down, then six steps back up to the start.
            ranks.scrollBy(0, step < 6 ? 61 : -61);
            for (int i = 0; i < ranks.getChildCount(); i++) {
                int pos = ranks.getChildAdapterPosition(ranks.getChildAt(i));
                TextView rank = (TextView) ranks.getChildAt(i).findViewById(R.id.tv_rate);
                // Positions 0 to 2 show no rank text but a badge background; from position 3 on,
                // position p shows p + 1, for example 4 at position 3.
                assertEquals(pos < 3 ? "" : String.valueOf(pos + 1), rank.getText().toString());
                assertEquals(pos < 3, rank.getBackground() != null);
            }
        }
    }

    @Test
    public void welfareSignsInOnTheServerAndTheMainScreenFloatFollows() throws Exception {
        login("13800000001");
        final WelfareActivity a = Robolectric.setupActivity(WelfareActivity.class);
        // The sign button shows the not-yet-signed label once the server's sign-in state has been
        // read.
        await(() -> "签到".equals(a.welfare_btn_signin.getText().toString()));
        WebView web = (WebView) a.findViewById(R.id.welfare_webView);
        assertEquals("https://api.app.example/task.html", shadowOf(web).getLastLoadedUrl());
        // The task page is loaded with the stored token as the Authorization header.
        assertEquals("Bearer t-13800000001", shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
        // created only: the float hides itself once its 20 s animation has run
        assertEquals(View.VISIBLE, Robolectric.buildActivity(MainActivity.class).create().get().findViewById(R.id.main_signImgTV).getVisibility());

        a.welfare_btn_signin.performClick();
        await(() -> "已签到".equals(a.welfare_btn_signin.getText().toString()));
        // Signing in gives a 5-coin toast, records today for user 10001 and brings the server's
        // integral to 125.
        assertEquals("签到成功,获得5金币", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.signIns.get(10001).contains(State.today()));
        assertEquals(125, server.state.user(10001).integral);
        a.welfare_btn_signin.performClick();
        // A second tap is refused at once, with no wait for the server.
        assertEquals("不能重复签到", ShadowToast.getTextOfLatestToast());
        // The stored sign flag becomes 1, and a freshly created main screen then hides the float.
        await(() -> "1".equals(SharedPreferencesUtil.getSign()));
        assertEquals(View.GONE, Robolectric.buildActivity(MainActivity.class).create().get().findViewById(R.id.main_signImgTV).getVisibility());

        a.taskWebView("http://api.app.example/rules.html", "任务规则");
        TaskrulesActivity t = Robolectric.buildActivity(TaskrulesActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("任务规则", text(t, R.id.common_tv_title));
        assertEquals("http://api.app.example/rules.html", shadowOf((WebView) t.findViewById(R.id.web_view)).getLastLoadedUrl());
        // discoveryItemWebView passes its argument on as the tid extra.
        a.discoveryItemWebView(3);
        assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra("tid", 0));
        a.toUsermsg();
        assertEquals(UsermsgActivity.class, nextStarted(a));
    }

    @Test
    public void loginStoresWhetherTheUserSignedInToday() throws Exception {
        final SmsLoginActivity a = Robolectric.setupActivity(SmsLoginActivity.class);
        a.login_et_num.setText("13800000001");
        a.tv_getsms.performClick();
        // The countdown text shows that the SMS went out; the test then types the code the server
        // recorded.
        await(() -> a.tv_getsms.getText().toString().endsWith("秒后重试"));
        a.login_et_pwd.setText(server.smsCode("13800000001"));
        a.login_bt_login.performClick();
        await(a::isFinishing);
        // User 10001 has not signed in today within this test, so login stores 0.
        assertEquals("0", SharedPreferencesUtil.getSign());
    }
}
