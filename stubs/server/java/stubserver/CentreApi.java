package stubserver;

import java.util.ArrayList;
import java.util.List;

import static stubserver.ShopServer.ok;
import static stubserver.ShopServer.page;

/**
 * Part of the shop server stand-in: the personal centre's lists, the user's Taobao orders and
 * coupons, 20 a page (the app's page size). Sign-in and earnings (user/getinfo) are in AccountApi.
 */
public class CentreApi implements ShopServer.Api {

    static final int PER_PAGE = 20;

    @Override
    public void register(ShopServer s) {
        final State st = s.state;

        // page, status encrypted; the tabs ask 1 not settled, 2 settled, -1 invalid, while an order
        // holds 0, 1, -1 (as the app shows them); no status: all
        s.on("api/v1/user/taobao/orders", ShopServer.PAGE, r -> {
            State.User u = r.user();
            String status = r.dec("status");
            List<State.TaobaoOrder> list = new ArrayList<>();
            for (State.TaobaoOrder o : st.taobaoOrders) {
                int asked = status == null ? 0 : Integer.parseInt(status.trim());
                if (o.uid == u.id && (status == null || o.status == (asked > 0 ? asked - 1 : asked))) list.add(o);
            }
            return ok(null, page(list, r.decInt("page", 1), PER_PAGE, r.path));
        });

        // status (0 usable, 1 used, 2 expired), page encrypted
        s.on("api/v1/user/coupons", ShopServer.PAGE, r -> {
            State.User u = r.user();
            int status = r.decInt("status", 0);
            List<State.Coupon> list = new ArrayList<>();
            for (State.Coupon c : st.coupons) if (c.uid == u.id && c.status == status) list.add(c);
            return ok(null, page(list, r.decInt("page", 1), PER_PAGE, r.path));
        });
    }
}
