package stubserver;

import java.text.SimpleDateFormat;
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

    public static String money(int yuan) {
        return yuan + ".00";
    }
}
