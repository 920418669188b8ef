package stubserver;

import java.util.ArrayList;
import java.util.List;

import static stubserver.ShopServer.fail;
import static stubserver.ShopServer.ok;

/**
 * Part of the shop server stand-in: the user's receiving addresses (one of them the default) and
 * the district list (province > city > district) the address pickers show.
 */
public class AddressApi implements ShopServer.Api {

    @Override
    public void register(ShopServer s) {
        final State st = s.state;

        s.on("api/v1/user/address", ShopServer.LIST, r -> ok(null, addresses(st, r.user())));

        // adds, or changes address "id"; every field encrypted; default "1" makes it the only default
        s.on("api/v1/user/address/store", null, r -> {
            State.User u = r.user();
            State.Address a = null;
            if (r.p("id") != null) {
                a = find(st, u, r.decInt("id", 0));
                if (a == null) return fail("地址不存在");
            }
            String consignee = r.dec("consignee"), mobile = r.dec("mobile"), address = r.dec("address");
            if (consignee == null || consignee.trim().isEmpty()) return fail("请填写联系人名称");
            if (mobile == null || !mobile.matches("1\\d{10}")) return fail("请输入正确的电话号");
            if (address == null || address.trim().isEmpty()) return fail("请输入详细地址");
            if (a == null) {
                a = new State.Address();
                a.id = st.nextId();
                a.uid = u.id;
                st.addresses.add(a);
            }
            a.consignee = consignee.trim();
            a.mobile = mobile;
            a.address = address.trim();
            a.province_name = r.dec("province_name");
            a.city_name = r.dec("city_name");
            a.area_name = r.dec("area_name");
            a.defaults = "1".equals(r.dec("default")) ? 1 : 0;
            a.updated_at = State.now();
            if (a.defaults == 1) {
                for (State.Address o : addresses(st, u)) if (o != a) o.defaults = 0;
            }
            return ok("保存成功", null);
        });

        s.on("api/v1/user/address/destroy", null, r -> {
            State.Address a = find(st, r.user(), r.decInt("id", 0));
            if (a == null) return fail("地址不存在");
            st.addresses.remove(a);
            return ok("删除成功", null);
        });

        s.on("api/v1/district", null, r -> ok(null, st.districts));
    }

    public static List<State.Address> addresses(State st, State.User u) {
        List<State.Address> list = new ArrayList<>();
        for (State.Address a : st.addresses) if (a.uid == u.id) list.add(a);
        return list;
    }

    public static State.Address find(State st, State.User u, int id) {
        for (State.Address a : addresses(st, u)) if (a.id == id) return a;
        return null;
    }
}
