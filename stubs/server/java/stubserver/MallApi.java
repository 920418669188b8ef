package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static stubserver.ShopServer.GSON;
import static stubserver.ShopServer.fail;
import static stubserver.ShopServer.ok;
import static stubserver.ShopServer.page;

/**
 * Part of the shop server stand-in: the goods screens. Taobao goods lists (by type or leaf
 * category), a Taobao item with its share data, the search over self-run goods, a self-run goods
 * with its specs and SKUs, and adding a SKU to the cart.
 */
public class MallApi implements ShopServer.Api {

    /** the app pages goods lists and search results by 20 */
    static final int PER_PAGE = 20;

    @Override
    public void register(ShopServer s) {
        final State st = s.state;

        // search: self-run goods whose title holds "keywords" ("keywords", "page" encrypted);
        // list: Taobao items of "type" and of leaf category "id" ("0": any), "page" plain
        s.on("api/v1/goods", null, r -> {
            if (r.p("keywords") != null) {
                String keywords = r.dec("keywords");
                List<State.Goods> list = new ArrayList<>();
                for (State.Goods g : st.goods) if (g.title.contains(keywords)) list.add(g);
                return ok(null, page(list, r.decInt("page", 1), PER_PAGE, r.path));
            }
            String type = r.p("type");
            int id = r.p("id") == null ? 0 : Integer.parseInt(r.p("id"));
            List<State.TaobaoItem> list = new ArrayList<>();
            for (State.TaobaoItem t : st.taobao) {
                if ((type == null || t.types.contains(type)) && (id == 0 || t.category_id == id)) list.add(t);
            }
            return ok(null, page(list, r.p("page") == null ? 1 : Integer.parseInt(r.p("page")), PER_PAGE, r.path));
        });

        // "id" (numIid) encrypted: the item, with its share pictures and Taobao password (tpwd)
        s.on("api/v1/goods/taobao/item", null, r -> {
            State.TaobaoItem t = st.taobaoItem(r.dec("id"));
            if (t == null) return fail("商品不存在");
            JsonObject data = GSON.toJsonTree(t).getAsJsonObject();
            data.add("recommends", GSON.toJsonTree(related(st, t.category_id, t.numIid)));
            return ok(null, data);
        });

        // "id" plain: a self-run goods with its specs and SKUs
        s.on("api/v1/goods/item", null, r -> {
            State.Goods g = st.goods(Integer.parseInt(r.p("id")));
            if (g == null) return fail("商品不存在");
            JsonObject data = GSON.toJsonTree(g).getAsJsonObject();
            data.add("recommends", GSON.toJsonTree(related(st, g.category_id, null)));
            return ok(null, data);
        });

        // goods_id, sku_id, num encrypted: the SKU goes into the caller's cart, or adds to its count
        s.on("api/v1/cart/store", null, r -> {
            State.User u = r.user();
            State.Goods g = st.goods(r.decInt("goods_id", 0));
            State.Sku k = TradeApi.sku(g, r.dec("sku_id"));
            int num = r.decInt("num", 1);
            String error = TradeApi.check(g, k, num);
            if (error != null) return fail(error);
            for (State.CartItem c : st.carts) {
                if (c.uid == u.id && c.goods_id == g.id && c.sku_id.equals(k.id)) {
                    c.num += num;
                    return ok("已加入购物车", null);
                }
            }
            State.CartItem c = new State.CartItem();
            c.id = st.nextId();
            c.uid = u.id;
            c.goods_id = g.id;
            c.sku_id = k.id;
            c.num = num;
            st.carts.add(c);
            return ok("已加入购物车", null);
        });
    }

    /** Taobao items under the same top category as leaf category "leaf", but "except" (a numIid). */
    static List<State.TaobaoItem> related(State st, int leaf, String except) {
        List<State.TaobaoItem> list = new ArrayList<>();
        for (State.Category c : st.categories) {
            Set<Integer> leaves = new HashSet<>();
            for (State.Group g : c.groups) for (State.Leaf l : g.children) leaves.add(l.id);
            if (!leaves.contains(leaf)) continue;
            for (State.TaobaoItem t : st.taobao) if (leaves.contains(t.category_id) && !t.numIid.equals(except)) list.add(t);
        }
        return list;
    }
}
