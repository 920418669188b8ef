package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static stubserver.ShopServer.fail;
import static stubserver.ShopServer.map;
import static stubserver.ShopServer.ok;

/**
 * Part of the shop server stand-in: buying self-run goods (confirm, then create an order to pay)
 * and recording the Taobao orders the app reports as paid. Orders are made unpaid (status 1);
 * paying is a billing service the stand-in does not run.
 */
public class TradeApi implements ShopServer.Api {

    @Override
    public void register(ShopServer s) {
        final State st = s.state;

        // goods_id, sku_id, num encrypted: the line to buy and the address it would go to
        s.on("api/v1/trade/confirm", null, r -> {
            State.User u = r.user();
            if (r.p("sku_id") == null) return cartConfirm(st, u, r);
            State.Goods g = st.goods(r.decInt("goods_id", 0));
            State.Sku k = sku(g, r.dec("sku_id"));
            int num = r.decInt("num", 1);
            String error = check(g, k, num);
            if (error != null) return fail(error);
            State.Address address = null;
            for (State.Address a : AddressApi.addresses(st, u)) if (address == null || a.defaults == 1) address = a;
            return ok(null, map("goods_id", g.id, "sku_id", k.id, "title", g.title, "pic", k.pic, "sku", k.sku,
                    "price", k.price, "num", num, "total", money(k.price * num), "address", address));
        });

        // as confirm, plus address_id: takes the stock and makes the order
        s.on("api/v1/trade/create", null, r -> {
            State.User u = r.user();
            if (r.p("sku_id") == null) return cartCreate(s, st, u, r);
            State.Goods g = st.goods(r.decInt("goods_id", 0));
            State.Sku k = sku(g, r.dec("sku_id"));
            int num = r.decInt("num", 1);
            String error = check(g, k, num);
            if (error != null) return fail(error);
            State.Address a = AddressApi.find(st, u, r.decInt("address_id", 0));
            if (a == null) return fail("请选择收货地址");
            k.stock -= num;
            g.stock -= num;
            g.sales += num;
            State.Order o = new State.Order();
            o.id = st.nextId();
            o.uid = u.id;
            o.status = 1;
            o.order_sn = "CG" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
            State.Store store = st.store(g.store_id);
            o.store_id = store.id;
            o.store_name = store.name;
            o.store_logo = store.logo;
            State.OrderGoods line = new State.OrderGoods();
            line.goods_id = g.id;
            line.sku_id = k.id;
            line.pic = k.pic;
            line.title = g.title;
            line.sku = k.sku;
            line.price = money(k.price);
            line.num = o.num = num;
            o.goods.add(line);
            o.total = money(k.price * num);
            o.consignee = a.consignee;
            o.mobile = a.mobile;
            o.address = a.province_name + a.city_name + a.area_name + a.address;
            o.create_time = State.now();
            st.orders.add(o);
            s.say("order " + o.order_sn + " user " + u.id + " total " + o.total);
            return ok("下单成功", map("order_id", o.id, "order_sn", o.order_sn, "total", o.total));
        });

        // taobao_order_sn (query, repeated): the user's paid Taobao orders, not settled yet; the item
        // is not known here
        s.on("api/v1/trade/taobao/create", null, r -> {
            State.User u = r.user();
            List<String> sns = r.all("taobao_order_sn");
            if (sns.isEmpty()) return fail("没有订单号");
            int added = 0;
            next:
            for (String sn : sns) {
                for (State.TaobaoOrder t : st.taobaoOrders) if (t.order_sn.equals(sn)) continue next;
                State.TaobaoOrder t = new State.TaobaoOrder();
                t.uid = u.id;
                t.order_sn = sn;
                t.create_at = State.now();
                st.taobaoOrders.add(t);
                added++;
            }
            return ok("已提交" + added + "个订单", null);
        });
    }

    static State.Sku sku(State.Goods g, String id) {
        if (g != null) {
            for (State.Sku k : g.spec_goods_price) if (k.id.equals(id)) return k;
        }
        return null;
    }

    static String check(State.Goods g, State.Sku k, int num) {
        if (g == null) return "商品不存在";
        if (k == null) return "请选择规格";
        if (num < 1) return "数量错误";
        return k.stock < num ? "库存不足" : null;
    }

    // ---- from the cart (EnterOrderActivity): goods_id and num comma-joined, no sku_id; each goods id
    // takes the user's next cart item of that goods, with its SKU

    static List<State.CartItem> cartItems(State st, State.User u, String goodsIds) {
        List<State.CartItem> items = new ArrayList<>();
        for (String id : goodsIds.split(",")) {
            State.CartItem item = null;
            for (State.CartItem c : st.carts) {
                if (item == null && c.uid == u.id && String.valueOf(c.goods_id).equals(id.trim()) && !items.contains(c)) item = c;
            }
            if (item == null) return null;
            items.add(item);
        }
        return items;
    }

    static Object cartConfirm(State st, State.User u, ShopServer.Req r) throws Exception {
        List<State.CartItem> items = cartItems(st, u, r.dec("goods_id"));
        if (items == null) return fail("商品不在购物车");
        String[] nums = r.dec("num").split(",");
        List<Object> goods = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            State.Goods g = st.goods(items.get(i).goods_id);
            State.Sku k = sku(g, items.get(i).sku_id);
            int num = Integer.parseInt(nums[i].trim());
            String error = check(g, k, num);
            if (error != null) return fail(error);
            goods.add(map("goods_id", g.id, "sku_id", k.id, "title", g.title, "pic", k.pic, "sku", k.sku,
                    "price", money(k.price), "num", num));
            total += k.price * num;
        }
        State.Address address = null;
        for (State.Address a : AddressApi.addresses(st, u)) if (address == null || a.defaults == 1) address = a;
        return ok(null, map("goods", goods, "total", money(total), "address", address));
    }

    /** One order of the lines (the first line's store); the lines leave the cart. */
    static Object cartCreate(ShopServer s, State st, State.User u, ShopServer.Req r) throws Exception {
        List<State.CartItem> items = cartItems(st, u, r.dec("goods_id"));
        if (items == null) return fail("商品不在购物车");
        String[] nums = r.dec("num").split(",");
        State.Address a = AddressApi.find(st, u, r.decInt("address_id", 0));
        if (a == null) return fail("请选择收货地址");
        for (int i = 0; i < items.size(); i++) {
            State.Goods g = st.goods(items.get(i).goods_id);
            String error = check(g, sku(g, items.get(i).sku_id), Integer.parseInt(nums[i].trim()));
            if (error != null) return fail(error);
        }
        State.Order o = new State.Order();
        o.id = st.nextId();
        o.uid = u.id;
        o.status = 1;
        o.order_sn = "CG" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            State.Goods g = st.goods(items.get(i).goods_id);
            State.Sku k = sku(g, items.get(i).sku_id);
            int num = Integer.parseInt(nums[i].trim());
            k.stock -= num;
            g.stock -= num;
            g.sales += num;
            State.OrderGoods line = new State.OrderGoods();
            line.goods_id = g.id;
            line.sku_id = k.id;
            line.pic = k.pic;
            line.title = g.title;
            line.sku = k.sku;
            line.price = money(k.price);
            line.num = num;
            o.goods.add(line);
            o.num += num;
            total += k.price * num;
            st.carts.remove(items.get(i));
        }
        State.Store store = st.store(st.goods(items.get(0).goods_id).store_id);
        o.store_id = store.id;
        o.store_name = store.name;
        o.store_logo = store.logo;
        o.total = money(total);
        o.consignee = a.consignee;
        o.mobile = a.mobile;
        o.address = a.province_name + a.city_name + a.area_name + a.address;
        o.create_time = State.now();
        st.orders.add(o);
        s.say("order " + o.order_sn + " user " + u.id + " total " + o.total);
        return ok("下单成功", map("order_id", o.id, "order_sn", o.order_sn, "total", o.total));
    }

    public static String money(int yuan) {
        return yuan + ".00";
    }
}
