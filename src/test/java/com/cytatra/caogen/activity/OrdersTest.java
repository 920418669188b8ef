/*
 * Tests the shopping cart, order confirmation, buy-now, payment, addresses, the order list tabs
 * and order detail under Robolectric, logged in as 13800000001 before every test. Each test drives
 * screens by clicks and then checks both the shown texts and the server's state lists (carts,
 * orders, addresses), which tests also edit directly to set up a case. Helpers find views by type,
 * force layouts so list rows bind, check and confirm the latest MaterialDialog, and start an
 * activity from a given Intent. A handler swapped with server.on stays until OrderApi registers
 * the normal ones again.
 */
package com.cytatra.caogen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cytatra.caogen.R;
import com.cytatra.caogen.ShopTest;
import com.cytatra.caogen.bean.GoodsInfo;
import com.cytatra.caogen.fragment.MyOrderListAllFragment;
import com.cytatra.caogen.fragment.MyOrderListWaitCollectFragment;
import com.cytatra.caogen.fragment.MyOrderListWaitPayFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.OrderApi;
import stubserver.ShopServer;
import stubserver.State;

/** Cart, order confirmation, payment, addresses, my orders and order detail against the server stand-in. */
public class OrdersTest extends ShopTest {

    @Before
    public void loginMainUser() {
        // Runs before every test, so each screen opens with this user's session.
        login("13800000001");
    }

    /**
     * The view must be a TextView, or the cast fails.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first with the parent before its children, so results come in layout order; the
     * address test relies on this when it takes picker 2.
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    /**
     * An exact measure of 1080 by height, then a layout, makes lists create and bind their
     * children; v is returned for chaining.
     */
    private static <T extends View> T layout(T v, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
        return v;
    }

    /**
     * Checks the title before pressing the positive button; if the latest dialog is no
     * MaterialDialog the cast fails.
     */
    private static void confirmDialog(String title) {
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, d.getTitleView().getText().toString());
        d.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * setClass points the Intent at c, so an Intent captured from another activity can be started
     * as it stands.
     */
    private static <T extends android.app.Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /**
     * Linear search by id; returns null once an order is deleted, which tests use to confirm
     * deletions.
     */
    private State.Order order(int id) {
        for (State.Order o : server.state.orders) if (o.id == id) return o;
        return null;
    }

    private void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cartTotalsSelectAllSettlesAndDeletesTheSelectedOnly() throws Exception {
        ShopCartActivity a = Robolectric.setupActivity(ShopCartActivity.class);
        ExpandableListView list = a.findViewById(R.id.expandableListView);
        await(() -> list.getExpandableListAdapter() != null);
        // seed: T恤 59 x1 (selected), 耳机 129 x2, two stores
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Only the pre-selected 59 item counts at first: one line, ¥59.00.
        assertEquals("结算(1)", text(a, R.id.btn_settlement));
        assertEquals("¥59.00", text(a, R.id.tv_all_money));
        a.findViewById(R.id.cb_select_all).performClick();
        assertEquals("结算(2)", text(a, R.id.btn_settlement));
        // Select all: 59 + 129 × 2 = 317 over two lines.
        assertEquals("¥317.00", text(a, R.id.tv_all_money));
        a.findViewById(R.id.cb_select_all).performClick();
        assertEquals("¥0.00", text(a, R.id.tv_all_money));
        // nothing ticked: neither settle nor delete goes on
        a.findViewById(R.id.btn_settlement).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        // manager_btn puts the bottom button into delete mode; with nothing ticked no confirm
        // dialog appears, and a second tap switches back.
        a.findViewById(R.id.manager_btn).performClick();
        a.findViewById(R.id.btn_settlement).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        a.findViewById(R.id.manager_btn).performClick();

        // After layout, child 3 is the checkbox row of the 129 × 2 line, the only one ticked,
        // giving 258.
        layout(list, 1920).getChildAt(3).findViewById(R.id.cb_goods).performClick();
        assertEquals("¥258.00", text(a, R.id.tv_all_money));
        a.findViewById(R.id.btn_settlement).performClick();
        Intent settle = shadowOf(a).getNextStartedActivity();
        assertEquals(EnterOrderActivity.class.getName(), settle.getComponent().getClassName());
        // Goods 3, quantity 2, store 2 from the ticked line, joined into one string so one assert
        // checks all three.
        assertEquals("3|2|2", settle.getStringExtra("goodId") + "|" + settle.getStringExtra("num") + "|" + settle.getStringExtra("storeId"));

        // In delete mode the button asks for confirmation; afterwards only goods 1 and its store's
        // group remain on the server and on screen.
        a.findViewById(R.id.manager_btn).performClick();
        a.findViewById(R.id.btn_settlement).performClick();
        confirmDialog("取消订单");
        await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, server.state.carts.size());
        assertEquals(1, server.state.carts.get(0).goods_id);
        assertEquals("结算(1)", text(a, R.id.btn_settlement));
    }

    @Test
    public void cartTotalsKeepCentsAndAFailedLoadLeavesNothingToSelectOrManage() throws Exception {
        // Cart list requests fail, leaving no groups to select.
        server.on("api/v1/cart", ShopServer.LIST, r -> ShopServer.fail("系统繁忙"));
        ShopCartActivity failed = Robolectric.setupActivity(ShopCartActivity.class);
        // The listener being set marks the end of loading; the two clicks after it are only
        // expected not to throw.
        await(() -> failed.findViewById(R.id.manager_btn).hasOnClickListeners());
        failed.findViewById(R.id.cb_select_all).performClick();
        failed.findViewById(R.id.manager_btn).performClick();

        // Prices are strings with cents, two lines of one store with only the first selected.
        server.on("api/v1/cart", ShopServer.LIST, r -> ShopServer.ok(null, Arrays.asList(ShopServer.map("store_name", "草根自营店",
                "goods", Arrays.asList(ShopServer.map("id", 1, "goods_id", 1, "store_id", 1, "price", "9.90", "num", 1, "is_selected", 1),
                        ShopServer.map("id", 2, "goods_id", 2, "store_id", 1, "price", "6.90", "num", 2, "is_selected", 0))))));
        ShopCartActivity a = Robolectric.setupActivity(ShopCartActivity.class);
        await(() -> ((ExpandableListView) a.findViewById(R.id.expandableListView)).getExpandableListAdapter() != null);
        assertEquals("¥9.90", text(a, R.id.tv_all_money));
        a.findViewById(R.id.cb_select_all).performClick();
        // 9.90 + 6.90 × 2 = 23.70, so the cents survive the sum.
        assertEquals("¥23.70", text(a, R.id.tv_all_money));
    }

    @Test
    public void orderConfirmTakesDefaultAddressCreatesOrderAndPaymentStaysUnpaid() throws Exception {
        // Goods, quantities and stores are comma-separated and paired by position: goods 1 ×1 from
        // store 1, goods 3 ×2 from store 2, 59 + 258 = 317.
        EnterOrderActivity a = start(EnterOrderActivity.class, new Intent().putExtra("goodId", "1,3").putExtra("num", "1,2").putExtra("storeId", "1,2"));
        await(() -> text(a, R.id.tv_sum).length() > 0);
        assertEquals("￥ 317.00", text(a, R.id.tv_sum));
        assertEquals("广东省广州市天河区天河路100号", text(a, R.id.tv_address));

        // another address made default in the address list is used on return
        a.findViewById(R.id.rl_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AddressSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        server.state.addresses.get(0).defaults = 0;
        server.state.addresses.get(1).defaults = 1;
        // Result code 0 with no data: the address still changes, so it is reloaded from the
        // server's new default.
        shadowOf(a).receiveResult(pick.intent, 0, null);
        await(() -> text(a, R.id.tv_address).endsWith("南山大道8号"));

        a.findViewById(R.id.tv_pay).performClick();
        await(a::isFinishing);
        // Index 2 is the order just created, after the two seeded ones.
        State.Order o = server.state.orders.get(2);
        // Total 317.00, 1 + 2 = 3 pieces, and the cart emptied by the order.
        assertEquals("317.00|3|0", o.total + "|" + o.num + "|" + server.state.carts.size());
        assertTrue(o.address.endsWith("南山大道8号"));
        OrderPayActivity pay = start(OrderPayActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("￥ 317.00", text(pay, R.id.tv_sum));
        pay.findViewById(R.id.tv_pay).performClick();
        // Payment does not complete here, so the order stays at status 1.
        awaitToast("支付未完成，订单未付款");
        assertEquals(1, o.status);
    }

    @Test
    public void orderConfirmWithoutAddressAsksForOneAndIsRefused() throws Exception {
        server.state.addresses.clear();
        EnterOrderActivity a = start(EnterOrderActivity.class, new Intent().putExtra("goodId", "1").putExtra("num", "1").putExtra("storeId", "1"));
        await(() -> text(a, R.id.tv_sum).length() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_add_location).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_location).getVisibility());
        // Paying with no address gives a toast and creates no order: still the two seeded.
        a.findViewById(R.id.tv_pay).performClick();
        awaitToast("请选择收货地址");
        assertEquals(2, server.state.orders.size());
    }

    @Test
    public void buyNowConfirmCreatesTheOrderAndOpensPayment() throws Exception {
        // The chosen SKU travels as the Serializable or Parcelable extra "bean" with a unit price
        // of 59.
        GoodsInfo.DataBean.SpecGoodsPriceBean sku = new GoodsInfo.DataBean.SpecGoodsPriceBean();
        sku.id = "1-2";
        sku.sku = "白色|L";
        sku.price = 59;
        GoodsOrderConfirmActivity a = start(GoodsOrderConfirmActivity.class, new Intent().putExtra("bean", sku)
                .putExtra("name", "草根纯棉短袖T恤").putExtra("num", 1).putExtra("id", "1"));
        await(() -> text(a, R.id.tv_name).length() > 0);
        // tv_add raises the quantity from 1 to 2, so the order totals 59 × 2 = 118.00 at status 1.
        a.tv_add.performClick();
        a.tv_pay.performClick();
        await(a::isFinishing);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        State.Order o = order(pay.getIntExtra("id", 0));
        assertEquals("118.00|2|1", o.total + "|" + o.num + "|" + o.status);
    }

    @Test
    public void addressesDefaultEditAndDeleteDownToNone() throws Exception {
        AddressSelectActivity a = Robolectric.setupActivity(AddressSelectActivity.class);
        await(() -> a.rlv_address.getAdapter().getItemCount() == 2);
        // Tapping row 1's select mark makes that address the default and clears it on address 0.
        layout(a.rlv_address, 1920).getChildAt(1).findViewById(R.id.iv_select).performClick();
        awaitToast("修改成功");
        assertEquals("0|1", server.state.addresses.get(0).defaults + "|" + server.state.addresses.get(1).defaults);

        // Editing opens ReceiverAddActivity for a result; start() runs it with that same Intent.
        layout(a.rlv_address, 1920).getChildAt(0).findViewById(R.id.tv_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        ReceiverAddActivity f = start(ReceiverAddActivity.class, edit.intent);
        f.et_name.setText("王大草");
        f.tv_save.performClick();
        await(f::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Only the name was changed; the district stays as stored.
        assertEquals("王大草|天河区", server.state.addresses.get(0).consignee + "|" + server.state.addresses.get(0).area_name);

        // Deletes the top row twice; each round waits until list and server both hold n addresses,
        // 1 then 0.
        for (int left = 1; left >= 0; left--) {
            layout(a.rlv_address, 1920).getChildAt(0).findViewById(R.id.tv_delete).performClick();
            confirmDialog("提示");
            final int n = left;
            await(() -> a.rlv_address.getAdapter().getItemCount() == n && server.state.addresses.size() == n);
        }
        assertEquals("暂无地址,请添加", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressAddRefusesEmptyNameOrPhoneAndTakesThePickedDistrict() throws Exception {
        ReceiverAddActivity f = Robolectric.setupActivity(ReceiverAddActivity.class);
        // Validation runs name first, then phone, each with its own toast.
        f.tv_save.performClick();
        assertEquals("请填写联系人名称", ShadowToast.getTextOfLatestToast());
        f.et_name.setText("李四");
        f.tv_save.performClick();
        assertEquals("请输入正确的电话号", ShadowToast.getTextOfLatestToast());
        f.et_phone.setText("13912345678");
        f.et_address_detail.setText("文三路1号");
        f.tv_address.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Picker 2 in layout order is the district; value 1 picks the district the next line
        // expects.
        find(d.getWindow().getDecorView(), NumberPicker.class, new ArrayList<NumberPicker>()).get(2).setValue(1);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "广东省-广州市-越秀区".equals(f.tv_address.getText().toString()));
        f.tv_save.performClick();
        await(f::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new address is appended third and is not the default.
        State.Address added = server.state.addresses.get(2);
        assertEquals("李四|越秀区|文三路1号|0", added.consignee + "|" + added.area_name + "|" + added.address + "|" + added.defaults);
    }

    /** The cards of a tab's list, laid out tall enough that its load-more footer binds. */
    private static List<View> cards(Fragment f) {
        // Laid out 20000 pixels tall so every card and the footer bind; binding the footer can
        // start the next page's request.
        RecyclerView rv = layout(find(f.getView(), RecyclerView.class, new ArrayList<RecyclerView>()).get(0), 20000);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only views holding the order-number TextView count, so the footer is skipped.
            if (rv.getChildAt(i).findViewById(R.id.itemMyOrderList_orderIdTV) != null) cards.add(rv.getChildAt(i));
        }
        return cards;
    }

    private static Fragment tab(MyOrderListActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    @Test
    public void myOrdersTabsListByStatusPagedAndCardActionsWork() throws Exception {
        // A second goods line on order 1, so its card lists two goods.
        State.OrderGoods more = new State.OrderGoods();
        more.goods_id = 2;
        more.sku_id = "2-2";
        order(1).goods.add(more);
        // 21 extra orders, ids 500 to 520, for user 10001: 500 is shipped (status 4), the rest
        // unpaid (status 1), created 10 to 30 seconds past the minute.
        for (int i = 0; i < 21; i++) {
            State.Order o = new State.Order();
            o.id = 500 + i;
            o.uid = 10001;
            o.status = i == 0 ? 4 : 1;
            o.order_sn = "T" + i;
            o.create_time = "2023-01-01 00:00:" + (10 + i);
            server.state.orders.add(o);
        }
        MyOrderListActivity a = Robolectric.setupActivity(MyOrderListActivity.class);
        Fragment all = tab(a, MyOrderListAllFragment.class), pay = tab(a, MyOrderListWaitPayFragment.class);
        // the five tabs' first pages are served, then page 2 of all orders fails once: the footer's
        // tap asks for it again
        RecyclerView allList = find(all.getView(), RecyclerView.class, new ArrayList<RecyclerView>()).get(0);
        // Page one of all orders gives 20 cards and a footer, once all five tabs have made their
        // first request.
        await(() -> allList.getAdapter().getItemCount() == 20 + 1
                && server.log().stream().filter(l -> l.endsWith(" api/v1/user/orders")).count() == 5);
        // From here on page requests throw, so the next page fails.
        server.on("api/v1/user/orders", ShopServer.PAGE, r -> {
            throw new IllegalStateException("busy");
        });
        // Laying out binds the footer, which asks for page 2 and fails.
        cards(all);
        await(() -> server.log().contains("error api/v1/user/orders java.lang.IllegalStateException: busy"));
        // Normal handlers return; the wait then lays out, finds the error footer and taps it until
        // the retry is sent.
        new OrderApi().register(server);
        await(() -> {
            View footer = layout(allList, 20000).getChildAt(allList.getChildCount() - 1);
            return footer.findViewById(R.id.errText) != null && footer.performClick();
        });
        // 2 seeded + 21 added = 23 cards; the pay tab holds order 1 and the 20 unpaid ones, 21.
        await(() -> cards(all).size() == 23);
        await(() -> cards(pay).size() == 21);
        // newest first; each card its own goods
        List<View> cards = cards(all);
        assertEquals("订单号  CG2024052010000001", ((TextView) cards.get(0).findViewById(R.id.itemMyOrderList_orderIdTV)).getText());
        assertEquals(2, ((ListView) cards.get(0).findViewById(R.id.itemMyOrderList_goodList)).getAdapter().getCount());
        assertEquals(1, ((ListView) cards.get(1).findViewById(R.id.itemMyOrderList_goodList)).getAdapter().getCount());

        // The first unpaid card is order 1; cancelling it sets its status to -1.
        View toPay = cards(pay).get(0);
        toPay.findViewById(R.id.itemMyOrderList_canaleTV).performClick();
        confirmDialog("取消订单");
        await(() -> order(1).status == -1);
        // The wait-collect tab's first card is order 500; confirming receipt sets status 5.
        cards(tab(a, MyOrderListWaitCollectFragment.class)).get(0).findViewById(R.id.itemMyOrderList_enterTV).performClick();
        confirmDialog("确认收货");
        await(() -> order(500).status == 5);
        // Card 1 of the earlier list is order 2; deleting removes it from the server.
        cards.get(1).findViewById(R.id.itemMyOrderList_delTV).performClick();
        confirmDialog("删除订单");
        await(() -> order(2) == null);

        cards.get(0).findViewById(R.id.itemMyOrderList_statusTV).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        // Class name and id are joined so one assert checks both: detail for order 1.
        assertEquals(MyOrderDetailActivity.class.getName() + 1, detail.getComponent().getClassName() + detail.getIntExtra("id", 0));
    }

    @Test
    public void orderDetailButtonsFollowTheStatus() throws Exception {
        // One Intent serves three detail screens; start() sets its class each time.
        Intent one = new Intent().putExtra("id", 1);
        MyOrderDetailActivity d = start(MyOrderDetailActivity.class, one);
        await(() -> text(d, R.id.myOrderDetail_statuTV).equals("等待买家付款"));
        // Amount with shipping 39.00 and the consignee's name, joined into one string.
        assertEquals("订单金额(含运费):￥39.00|王小草", text(d, R.id.myOrderDetail_orderAmtTV) + "|" + text(d, R.id.myOrderDetail_nameTV));
        d.findViewById(R.id.myOrderDetail_payTV).performClick();
        confirmDialog("立即付款");

        // paid and shipped (only a test may set an order paid): refund on the goods, confirm receipt
        order(1).status = 4;
        MyOrderDetailActivity shipped = start(MyOrderDetailActivity.class, one);
        await(() -> text(shipped, R.id.myOrderDetail_statuTV).equals("卖家已发货"));
        // The goods list must be laid out before its first row's refund button exists.
        ListView goods = layout((ListView) shipped.findViewById(R.id.myOrderDetail_list), 600);
        goods.getChildAt(0).findViewById(R.id.itemMyOrderListChild_refundTV).performClick();
        RefundActivity refund = start(RefundActivity.class, shadowOf(shipped).getNextStartedActivity());
        assertEquals("申请退款", text(refund, R.id.common_tv_title));
        shipped.findViewById(R.id.myOrderDetail_enterTV).performClick();
        confirmDialog("确认收货");
        await(() -> order(1).status == 5);

        // A fresh screen reads status 5 as done; deleting leaves only the other seeded order.
        MyOrderDetailActivity done = start(MyOrderDetailActivity.class, one);
        await(() -> text(done, R.id.myOrderDetail_statuTV).equals("交易完成"));
        done.findViewById(R.id.myOrderDetail_delTV).performClick();
        confirmDialog("删除订单");
        await(() -> order(1) == null);
        assertEquals(1, server.state.orders.size());
    }
}
