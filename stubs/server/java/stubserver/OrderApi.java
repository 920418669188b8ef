package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.HomeApi.PER_PAGE;
import static stubserver.ShopServer.fail;
import static stubserver.ShopServer.map;
import static stubserver.ShopServer.ok;
import static stubserver.ShopServer.page;

/**
 * Part of the shop server stand-in: the user's cart (grouped by store) and own-goods orders with
 * their status changes: cancel (1 -> -1), confirm receipt (4 -> 5), delete (-1 or 5). Paying is a
 * billing service the stand-in does not run: user/order/pay always answers unpaid.
 */
public class OrderApi implements ShopServer.Api {

    @Override
    public void register(ShopServer s) {
        final State st = s.state;

        // {data:[{store_name, goods:[{id (cart id), goods_id, store_id, sku_id, sku, title, pic, price, num, is_selected}]}]}
        s.on("api/v1/cart", ShopServer.LIST, r -> {
            State.User u = r.user();
            Map<Integer, Map<String, Object>> stores = new LinkedHashMap<>();
            for (State.CartItem c : st.carts) {
                if (c.uid != u.id) continue;
                State.Goods g = st.goods(c.goods_id);
                State.Sku k = TradeApi.sku(g, c.sku_id);
                if (!stores.containsKey(g.store_id)) {
                    stores.put(g.store_id, map("store_id", g.store_id, "store_name", st.store(g.store_id).name,
                            "goods", new ArrayList<Object>()));
                }
                ((List<Object>) stores.get(g.store_id).get("goods")).add(map("id", c.id, "goods_id", g.id,
                        "store_id", g.store_id, "sku_id", k.id, "sku", k.sku, "title", g.title, "pic", k.pic,
                        "price", TradeApi.money(k.price), "num", c.num, "is_selected", c.is_selected));
            }
            return ok(null, new ArrayList<>(stores.values()));
        });

        // cart_id encrypted: the user's cart ids, comma-joined
        s.on("api/v1/cart/destroy", null, r -> {
            State.User u = r.user();
            List<String> ids = java.util.Arrays.asList(r.dec("cart_id").split(","));
            int removed = 0;
            for (State.CartItem c : new ArrayList<>(st.carts)) {
                if (c.uid == u.id && ids.contains(String.valueOf(c.id))) {
                    st.carts.remove(c);
                    removed++;
                }
            }
            return removed == 0 ? fail("商品不在购物车") : ok("删除成功", null);
        });

        // page, [status] encrypted; newest first, 20 a page
        s.on("api/v1/user/orders", ShopServer.PAGE, r -> {
            State.User u = r.user();
            String status = r.dec("status");
            List<JsonObject> list = new ArrayList<>();
            List<State.Order> mine = orders(st, u);
            Collections.sort(mine, new Comparator<State.Order>() {
                @Override
                public int compare(State.Order a, State.Order b) {
                    return b.create_time.compareTo(a.create_time);
                }
            });
            for (State.Order o : mine) {
                if (status == null || String.valueOf(o.status).equals(status)) list.add(json(o));
            }
            return ok(null, page(list, r.decInt("page", 1), PER_PAGE, r.path));
        });

        s.on("api/v1/user/order/item", ShopServer.OBJ, r -> {
            State.Order o = find(st, r.user(), r.decInt("id", 0));
            return o == null ? fail("订单不存在") : ok(null, json(o));
        });

        s.on("api/v1/user/order/cancel", null, r -> {
            State.Order o = find(st, r.user(), r.decInt("id", 0));
            if (o == null) return fail("订单不存在");
            if (o.status != 1) return fail("该订单不能取消");
            o.status = -1;
            // 库存退回
            for (State.OrderGoods line : o.goods) {
                State.Goods g = st.goods(line.goods_id);
                g.stock += line.num;
                TradeApi.sku(g, line.sku_id).stock += line.num;
            }
            return ok("订单已取消", null);
        });

        // the billing service: never paid here (tests set an order paid through the state)
        s.on("api/v1/user/order/pay", null, r -> {
            State.Order o = find(st, r.user(), r.decInt("id", 0));
            if (o == null) return fail("订单不存在");
            if (o.status != 1) return fail("该订单不是待付款订单");
            s.say("pay " + o.order_sn + " unpaid");
            return fail("支付未完成，订单未付款");
        });

        s.on("api/v1/user/order/finish", null, r -> {
            State.Order o = find(st, r.user(), r.decInt("id", 0));
            if (o == null) return fail("订单不存在");
            if (o.status != 4) return fail("该订单不能确认收货");
            o.status = 5;
            o.finish_time = State.now();
            return ok("已确认收货", null);
        });

        s.on("api/v1/user/order/distory", null, r -> {
            State.Order o = find(st, r.user(), r.decInt("id", 0));
            if (o == null) return fail("订单不存在");
            if (o.status != -1 && o.status != 5) return fail("该订单不能删除");
            st.orders.remove(o);
            return ok("订单已删除", null);
        });
    }

    static List<State.Order> orders(State st, State.User u) {
        List<State.Order> list = new ArrayList<>();
        for (State.Order o : st.orders) if (o.uid == u.id) list.add(o);
        return list;
    }

    static State.Order find(State st, State.User u, int id) {
        for (State.Order o : orders(st, u)) if (o.id == id) return o;
        return null;
    }

    /** The order as the app reads it: its fields plus order_id. */
    static JsonObject json(State.Order o) {
        JsonObject j = ShopServer.GSON.toJsonTree(o).getAsJsonObject();
        j.addProperty("order_id", o.id);
        return j;
    }
}
