/*
 * Covers goods browsing under Robolectric against the stub server. It exercises category panes,
 * the goods list with paging and the column toggle, and Taobao detail with copy, code popup, share
 * and coupon page. It also covers the trade callback, search with paging and retry, and own-goods
 * specs with the cart. Helpers open activities with string extras, lay lists out at 1080x1920 so
 * their rows exist, find a shown row by its text, and read the next started intent while checking
 * its class. Tests change server.state or install throwing handlers with server.on, then await the
 * looper before checking views, toasts and server records.
 */
package com.cytatra.caogen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.cytatra.caogen.R;
import com.cytatra.caogen.ShopTest;
import com.cytatra.caogen.adapter.GoodShowAdapter;
import com.cytatra.caogen.fragment.MainMallTabFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import stubserver.State;

/** Goods: categories, goods list, Taobao detail, share, coupon page, search, own-goods detail and cart. */
public class GoodsTest extends ShopTest {

    /**
     * The Taobao password the server holds for item 5800000001; both the copied text and the share
     * content are compared with it.
     */
    private static final String TPWD = "￥CG0001￥";

    private static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        // extras are read as key and value pairs; an odd count throws on the last key.
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Lays the list out so its rows exist. */
    private static RecyclerView rows(View v) {
        int exactly = View.MeasureSpec.EXACTLY;
        // Exact 1080x1920 specs followed by layout make the RecyclerView create its visible rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly));
        v.layout(0, 0, 1080, 1920);
        return (RecyclerView) v;
    }

    /** The shown row of the list whose view textId reads text. */
    private static View row(View list, int textId, String text) {
        RecyclerView rv = rows(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(textId);
            // Only rows laid out now are searched, so a row scrolled out of view counts as not
            // shown and fails with an AssertionError.
            if (t != null && text.equals(t.getText().toString())) return rv.getChildAt(i);
        }
        throw new AssertionError(text + " not shown");
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static boolean toast(String s) {
        return s.equals(ShadowToast.getTextOfLatestToast());
    }

    private static Intent started(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Throws NullPointerException when nothing was started.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void back(Activity a) {
        // Down followed by up gives a full back press, whichever of the two the activity reacts
        // to.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static RecyclerView pane(FragmentActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        // Null until the fragment with that tag exists and has a view; the tests use tag 0 for the
        // first category's pane and 1 for the second's.
        return f == null || f.getView() == null ? null : (RecyclerView) f.getView().findViewById(R.id.rlv_category);
    }

    @Test
    public void categoriesShowChildrenAndAChildListsItsGoods() throws Exception {
        final MallGoodCategoryActivity a = Robolectric.setupActivity(MallGoodCategoryActivity.class);
        await(() -> pane(a, "0") != null && pane(a, "0").getAdapter() != null);
        // The first category's pane shows its children before any tap.
        row(pane(a, "0"), R.id.tv_name, "上装");
        row(a.rlv_category, R.id.tv_name, "数码").performClick();
        await(() -> pane(a, "1") != null && pane(a, "1").getAdapter() != null);
        // Choosing another category hides the earlier pane rather than removing it.
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("0").isHidden());
        View group = row(pane(a, "1"), R.id.tv_name, "影音");
        row(group.findViewById(R.id.rlv_detail), R.id.tv_name, "耳机").performClick();
        Intent i = started(a, MallGoodsListActivity.class);
        // The tapped child's category id travels as the int extra id.
        assertEquals(203, i.getIntExtra("id", 0));

        final MallGoodsListActivity list = Robolectric.buildActivity(MallGoodsListActivity.class, i).setup().get();
        await(() -> list.rlv_goods_list.getAdapter() != null);
        row(list.rlv_goods_list, R.id.tv_name, "蓝牙耳机");
        assertEquals(1, list.rlv_goods_list.getAdapter().getItemCount());

        // a new first category: the screen opened again shows its groups
        State.Category home = new State.Category();
        home.name = "家居";
        home.groups = server.state.categories.get(2).groups;
        server.state.categories.add(0, home);
        final MallGoodCategoryActivity b = Robolectric.setupActivity(MallGoodCategoryActivity.class);
        await(() -> pane(b, "0") != null && pane(b, "0").getAdapter() != null);
        row(pane(b, "0"), R.id.tv_name, "零食");
    }

    @Test
    public void categoriesKeepTheChosenPageOnRotationAndBearLeavingOrNoCategories() throws Exception {
        ActivityController<MallGoodCategoryActivity> c = Robolectric.buildActivity(MallGoodCategoryActivity.class).setup();
        await(() -> pane(c.get(), "0") != null && pane(c.get(), "0").getAdapter() != null);
        row(c.get().rlv_category, R.id.tv_name, "数码").performClick();
        await(() -> pane(c.get(), "1") != null && pane(c.get(), "1").getAdapter() != null);
        // recreate runs a configuration change; the chosen pane stays shown, the first stays
        // hidden and the chosen name stays in title_bg_red.
        final MallGoodCategoryActivity b = c.recreate().get();
        await(() -> pane(b, "1") != null && pane(b, "1").getAdapter() != null && b.rlv_category.getAdapter() != null);
        assertTrue(b.getSupportFragmentManager().findFragmentByTag("0").isHidden());
        row(pane(b, "1"), R.id.tv_name, "影音");
        TextView chosen = row(b.rlv_category, R.id.tv_name, "数码").findViewById(R.id.tv_name);
        assertEquals(b.getResources().getColor(R.color.title_bg_red), chosen.getCurrentTextColor());

        // the user leaves before the categories arrive; later the server has none
        ActivityController<MallGoodCategoryActivity> d = Robolectric.buildActivity(MallGoodCategoryActivity.class)
                .create().start().resume().pause().saveInstanceState(new Bundle()).stop();
        await(() -> d.get().rlv_category.getAdapter() != null);
        // With no categories on the server, a new screen gets an empty adapter.
        server.state.categories.clear();
        final MallGoodCategoryActivity e = Robolectric.setupActivity(MallGoodCategoryActivity.class);
        await(() -> e.rlv_category.getAdapter() != null);
        assertEquals(0, e.rlv_category.getAdapter().getItemCount());
    }

    @Test
    public void goodsListPagesWhileFullSwitchesColumnsFiltersAndOpensDetail() throws Exception {
        // Adds 22 hot items to those the server already has; page 1 holds 20 plus a footer row.
        for (int n = 0; n < 22; n++) {
            State.TaobaoItem t = new State.TaobaoItem();
            t.numIid = "59" + n;
            t.types = Arrays.asList("hot");
            server.state.taobao.add(t);
        }
        final MallGoodsListActivity a = open(MallGoodsListActivity.class, "type", "hot");
        await(() -> a.rlv_goods_list.getAdapter() != null);
        final GoodShowAdapter adapter = (GoodShowAdapter) a.rlv_goods_list.getAdapter();
        assertEquals(20 + 1, adapter.getItemCount());
        a.rlv_goods_list.scrollToPosition(20);
        rows(a.rlv_goods_list);
        // 26 hot items in all once page 2 is in, plus the footer.
        await(() -> adapter.getItemCount() == 26 + 1);
        a.rlv_goods_list.scrollToPosition(26);
        RecyclerView rv = rows(a.rlv_goods_list);
        // The last child is the footer, which now reads the no-more text.
        assertEquals("没有更多数据了", text(rv.getChildAt(rv.getChildCount() - 1)));

        // rl_area switches the column layout, in which rows show rl_bg_two.
        a.rl_area.performClick();
        a.rlv_goods_list.scrollToPosition(0);
        View first = rows(a.rlv_goods_list).getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_bg_two).getVisibility());
        first.performClick();
        assertEquals("5800000001", started(a, GoodsDetailActivity.class).getStringExtra("id"));

        a.rl_select.performClick();
        assertTrue(popup().isShowing());
        // The filter popup's OK button closes it and toasts its label.
        popup().getContentView().findViewById(R.id.tv_ok).performClick();
        assertFalse(popup().isShowing());
        assertTrue(toast("确定"));

        // the first page fails: the column toggle waits for a list
        server.on("api/v1/goods", null, r -> {
            throw new IllegalStateException("down");
        });
        final MallGoodsListActivity b = open(MallGoodsListActivity.class, "type", "hot");
        await(() -> toast("获取失败,请重试"));
        b.rl_area.performClick();
    }

    @Test
    public void taobaoDetailLoadsCopiesShowsCodeAndOpensShareAndCoupon() throws Exception {
        final GoodsDetailActivity a = open(GoodsDetailActivity.class, "id", "5800000001");
        await(() -> "夏季纯棉宽松T恤女".equals(text(a.tv_goods_name)));
        RecyclerView rv = rows(a.rlv_goods);
        assertEquals("10", text(rv.findViewById(R.id.tv_ticket_price)));
        assertEquals(2 + 1, rv.getAdapter().getItemCount());

        a.findViewById(R.id.tv_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TPWD, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(toast("复制成功"));

        a.findViewById(R.id.iv_code).performClick();
        assertTrue(popup().isShowing());
        // Back closes the popup first and leaves the activity open.
        back(a);
        assertFalse(popup().isShowing() || a.isFinishing());

        a.findViewById(R.id.tv_bottom_share).performClick();
        assertEquals("5800000001", started(a, GoodsShareActivity.class).getStringExtra("id"));
        a.findViewById(R.id.tv_ticket).performClick();
        assertEquals("cp0001", started(a, MallWebviewActivity.class).getStringExtra("coupon_id"));
    }

    @Test
    public void detailsReportMissingGoodsAndAnEmptyTaobaoPassword() throws Exception {
        // An unknown id gives each detail screen's own error toast.
        open(GoodsDetailActivity.class, "id", "404");
        await(() -> toast("商品信息错误,请重试"));
        open(GoodsDetailInfoActivity.class, "id", "404");
        await(() -> toast("商品不存在"));
        // An empty password makes the copy fail with its toast.
        server.state.taobaoItem("5800000002").tpwd = "";
        final GoodsDetailActivity a = open(GoodsDetailActivity.class, "id", "5800000002");
        await(() -> "法式复古碎花半身裙".equals(text(a.tv_goods_name)));
        a.findViewById(R.id.tv_copy).performClick();
        assertTrue(toast("复制失败,请重试"));

        // An HTML body where JSON is expected has to end in the fetch-failure toast.
        server.on("api/v1/goods/item", null, r -> "<html>502 Bad Gateway</html>".getBytes());
        open(GoodsDetailInfoActivity.class, "id", "1");
        await(() -> toast("信息获取失败,请重试"));
    }

    @Test
    public void shareSendsTextOrPictureThenTextThroughTheShareService() throws Exception {
        final GoodsShareActivity a = open(GoodsShareActivity.class, "id", "5800000001");
        await(() -> TPWD.equals(text(a.findViewById(R.id.goodsShare_contentTV))));
        LinearLayout pics = a.findViewById(R.id.goodsShare_hsvLL);
        assertEquals(2, pics.getChildCount());
        a.findViewById(R.id.addReceiver_saveTV).performClick();
        await(() -> toast("分享成功了"));

        // Selects the second picture through its child view with id 1; with a picture chosen, text
        // is shared first and the picture after 3 seconds of looper time.
        pics.getChildAt(1).findViewById(1).performClick();
        a.findViewById(R.id.addReceiver_saveTV).performClick();
        await(() -> toast("分享文本"));
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> toast("分享成功了"));
    }

    @Test
    public void couponPageWalksHistoryOnBackAndOpensTheItemPage() throws Exception {
        login("13800000001");
        final MallWebviewActivity a = open(MallWebviewActivity.class, "id", "5800000001", "coupon_id", "cp0001");
        String coupon = "https://uland.taobao.com/coupon/edetail?activityId=cp0001&pid=YOUR_TAOKE_PID&itemId=5800000001&src=cd_cdll";
        assertEquals(coupon, shadowOf(a.wv_mall).getLastLoadedUrl());
        await(() -> "草根小王".equals(text(a.tv_name)));
        // the user follows a link of the coupon page, then goes back
        shadowOf(a.wv_mall).pushEntryToHistory(coupon);
        shadowOf(a.wv_mall).pushEntryToHistory("https://uland.taobao.com/coupon/list");
        back(a);
        assertFalse(a.isFinishing());
        assertEquals(coupon, a.wv_mall.getUrl());

        // the buy link: the trade service opens the item page
        shadowOf(a.wv_mall).getWebViewClient().shouldOverrideUrlLoading(a.wv_mall, "https://h5.m.taobao.com/detail.htm?id=5800000001");
        assertEquals("https://item.taobao.com/item.htm?id=5800000001", shadowOf(a.wv_mall).getLastLoadedUrl());
        back(a);
        // With no history left, back finishes the activity.
        assertTrue(a.isFinishing());
    }

    /** Test-only shadow of the trade stand-in: it keeps the callback, so a test can finish the trade as paid. */
    @Implements(AlibcTrade.class)
    public static class PayingTrade {
        /**
         * Static so the test can reach the callback from the last show call; the test clears it
         * before it triggers a new one.
         */
        static AlibcTradeCallback callback;

        @Implementation
        public static int show(Activity activity, WebView webView, WebViewClient webViewClient,
                               WebChromeClient webChromeClient, AlibcBasePage page, AlibcShowParams showParams,
                               AlibcTaokeParams taokeParams, Map<String, String> exParams,
                               AlibcTradeCallback tradeCallback) {
            callback = tradeCallback;
            // Returns 0 without opening any page; the trade only goes on when the test calls the
            // kept callback.
            return 0;
        }
    }

    @Test
    @Config(shadows = PayingTrade.class, instrumentedPackages = "com.alibaba.baichuan.android.trade")
    public void paidTaobaoOrdersAreReportedToTheServer() throws Exception {
        login("13800000001");
        MallWebviewActivity a = open(MallWebviewActivity.class, "id", "5800000001", "coupon_id", "cp0001");
        PayingTrade.callback = null;
        shadowOf(a.wv_mall).getWebViewClient().shouldOverrideUrlLoading(a.wv_mall, "https://h5.m.taobao.com/detail.htm?id=5800000001");
        AlibcTradeResult paid = new AlibcTradeResult();
        paid.payResult = new AlibcTradeResult.PayResult();
        // Two paid order numbers; the app has to send both and toast the count.
        paid.payResult.paySuccessOrders = Arrays.asList("TB900001", "TB900002");
        PayingTrade.callback.onTradeSuccess(paid);
        await(() -> toast("已提交2个订单"));
        int found = 0;
        // Counts the server's orders for user 10001 that carry those numbers.
        for (State.TaobaoOrder o : server.state.taobaoOrders) {
            if (o.uid == 10001 && paid.payResult.paySuccessOrders.contains(o.order_sn)) found++;
        }
        assertEquals(2, found);
    }

    @Test
    public void mallSearchBoxOpensSearchThatPagesAndOpensOwnGoods() throws Exception {
        // A bare FragmentActivity hosts the mall tab so that its search box can be tapped.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        MainMallTabFragment tab = new MainMallTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.info_et_search.performClick();
        final FindSearchActivity a = Robolectric.buildActivity(FindSearchActivity.class, started(host, FindSearchActivity.class)).setup().get();
        final RecyclerView rv = find(a.findViewById(R.id.recyclerView));
        EditText box = a.findViewById(R.id.info_et_search);

        box.setText("T恤");
        // Typing starts the search; one match plus the footer row.
        await(() -> rv.getAdapter().getItemCount() == 1 + 1);
        row(rv, R.id.itemFindSearch_searchText, "草根纯棉短袖T恤").performClick();
        Intent detail = started(a, GoodsDetailInfoActivity.class);
        // Both the id and header extras are joined so that one assert checks them.
        assertEquals("1 https://api.shop.example/img/goods1.png", detail.getStringExtra("id") + " " + detail.getStringExtra("header"));

        // 21 more matches, so page 1 holds 20 and page 2 the rest.
        for (int n = 0; n < 21; n++) {
            State.Goods g = new State.Goods();
            g.id = 500 + n;
            g.title = "测试" + n;
            server.state.goods.add(g);
        }
        box.setText("测试");
        await(() -> rv.getAdapter().getItemCount() == 20 + 1);
        // page 2 fails once; a tap on the footer asks for it again
        server.state.goods.add(null);
        rv.scrollToPosition(20);
        rows(rv);
        await(() -> server.log().stream().anyMatch(l -> l.startsWith("error api/v1/goods ")));
        server.state.goods.remove(null);
        // Tapping the footer's retry text asks for page 2 again once the null is removed.
        row(rv, R.id.errText, "加载失败，点击重试").performClick();
        await(() -> rows(rv).getAdapter().getItemCount() == 21 + 1);

        // A term with no matches shows the empty text.
        box.setText("没有这种");
        await(() -> a.findViewById(R.id.errText) != null && a.findViewById(R.id.errText).isShown());
        assertEquals("暂无数据", text(a.findViewById(R.id.errText)));
    }

    private static RecyclerView find(View v) {
        // Unlike rows, this search does not lay the view out.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView rv = find(((ViewGroup) v).getChildAt(i));
            if (rv != null) return rv;
        }
        return null;
    }

    @Test
    public void ownGoodsNeedsEverySpecThenAddsTheCountToTheCart() throws Exception {
        login("13800000001");
        final GoodsDetailInfoActivity a = open(GoodsDetailInfoActivity.class, "id", "1", "header", "https://api.shop.example/img/goods1.png");
        await(() -> "草根纯棉短袖T恤".equals(text(a.tv_name)));
        a.tv_add_car.performClick();
        // tv_add_car opens the spec chooser, in which each spec row holds its own option list.
        RecyclerView specs = rows(a.findViewById(R.id.rlv_category));
        row(specs.getChildAt(0).findViewById(R.id.rlv_category), R.id.tv_cate, "白色").performClick();
        a.bt_buy.performClick();
        // With only one of the two specs chosen, buying only toasts.
        assertTrue(toast("请选择商品规格"));
        row(specs.getChildAt(1).findViewById(R.id.rlv_category), R.id.tv_cate, "L").performClick();
        // Two taps on add raise the count to the 3 that the cart row records.
        a.tv_add.performClick();
        a.tv_add.performClick();
        a.bt_buy.performClick();
        await(() -> toast("已加入购物车"));
        State.CartItem c = server.state.carts.get(server.state.carts.size() - 1);
        // The cart row holds user, goods id, the sku id for the chosen options and the count.
        assertEquals("10001 1 1-2 3", c.uid + " " + c.goods_id + " " + c.sku_id + " " + c.num);

        a.tv_all.performClick();
        // tv_all opens the reviews screen and tv_goods_shop the shop screen.
        started(a, EvaluateActivity.class);
        a.tv_goods_shop.performClick();
        started(a, GoodsShopDetailActivity.class);
    }
}
