package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.ShopServer.fail;
import static stubserver.ShopServer.map;
import static stubserver.ShopServer.ok;
import static stubserver.ShopServer.page;

/**
 * Part of the shop server stand-in: what the main screen's tabs load. Mall home and its
 * recommendation pages, the category tree, explore tags and posts, the follow tab's posts and
 * suggested users. Post and user views (post(), card()) are shared with the other groups.
 */
public class HomeApi implements ShopServer.Api {

    /** items per page of mall/recommends; explore pages by the app's 20 */
    static final int RECOMMENDS_PER_PAGE = 4, PER_PAGE = 20;

    @Override
    public void register(ShopServer s) {
        final State st = s.state;

        s.on("api/v1/mall", null, r -> ok(null, map("banner", st.mall.banner, "ads", st.mall.ads,
                "flash_sale", items(st, st.mall.flash_sale), "recommends", items(st, st.mall.recommends))));

        // every Taobao item, page by page ("page" plain)
        s.on("api/v1/mall/recommends", null, r -> ok(null, page(st.taobao,
                r.p("page") == null ? 1 : Integer.parseInt(r.p("page")), RECOMMENDS_PER_PAGE, r.path)));

        s.on("api/v1/goods/pcate", null, r -> {
            List<Object> list = new ArrayList<>();
            for (State.Category c : st.categories) list.add(map("id", c.id, "name", c.name));
            return ok(null, list);
        });

        // the groups and leaf categories of top category "id" (plain), for the category screen's pane
        s.on("api/v1/goods/cate", null, r -> {
            for (State.Category c : st.categories) {
                if (String.valueOf(c.id).equals(r.p("id"))) return ok(null, map("data", c.groups));
            }
            return fail("分类不存在");
        });

        s.on("api/v1/explore/tag", null, r -> ok(null, st.tags));

        // posts of tag "id", newest first, "id" and "page" encrypted
        s.on("api/v1/explore", null, r -> {
            int tag = r.decInt("id", 0);
            State.User me = r.userOrNull();
            List<Object> list = new ArrayList<>();
            for (State.Post p : newest(st.posts)) if (p.tags.contains(tag)) list.add(post(st, p, me));
            return ok(null, page(list, r.decInt("page", 1), PER_PAGE, r.path));
        });

        // the newest posts of the users followed, and users to follow
        s.on("api/v1/follows", null, r -> {
            State.User me = r.user();
            Set<Integer> followed = st.of(st.follows, me.id);
            List<Object> list = new ArrayList<>();
            for (State.Post p : newest(st.posts)) if (followed.contains(p.uid) && list.size() < 3) list.add(post(st, p, me));
            return ok(null, map("discoveries", list, "interests", suggestions(st, me)));
        });

        s.on("api/v1/follow/interest/users", ShopServer.LIST, r -> ok(null, suggestions(st, r.user())));
    }

    static List<State.TaobaoItem> items(State st, List<String> numIids) {
        List<State.TaobaoItem> list = new ArrayList<>();
        for (String id : numIids) list.add(st.taobaoItem(id));
        return list;
    }

    /** Posts, top ones first, then newest first. */
    static List<State.Post> newest(List<State.Post> posts) {
        List<State.Post> list = new ArrayList<>(posts);
        list.sort((a, b) -> a.is_top != b.is_top ? b.is_top - a.is_top : b.addtime.compareTo(a.addtime));
        return list;
    }

    /** Users other than me that I neither follow nor turned down. */
    static List<Object> suggestions(State st, State.User me) {
        List<Object> list = new ArrayList<>();
        for (State.User u : st.users) {
            if (u != me && !st.of(st.follows, me.id).contains(u.id) && !st.of(st.disinclines, me.id).contains(u.id)) list.add(card(u));
        }
        return list;
    }

    /** A user as the follow lists show one. */
    public static Map<String, Object> card(State.User u) {
        return map("user_id", u.id, "avatar", u.avatar, "usernick", u.nickname, "autograph", u.autograph);
    }

    /** A post as the explore and follow lists show one; me (may be null) gives the T/F flags. */
    public static Map<String, Object> post(State st, State.Post p, State.User me) {
        State.User author = st.user(p.uid);
        int comments = 0, likes = 0, collects = 0;
        for (State.Comment c : st.comments) if (c.post_id == p.id) comments++;
        for (Set<Integer> ids : st.likes.values()) if (ids.contains(p.id)) likes++;
        for (Set<Integer> ids : st.collects.values()) if (ids.contains(p.id)) collects++;
        return map("id", p.id, "uid", p.uid, "title", p.title, "author", author.nickname, "avatar", author.avatar,
                "addtime", p.addtime, "pics", p.pics, "desc", p.desc, "is_top", p.is_top,
                "is_thumbs_up", me != null && st.of(st.likes, me.id).contains(p.id) ? "T" : "F", "thumbs_up_count", likes,
                "comment_count", comments,
                "is_collect", me != null && st.of(st.collects, me.id).contains(p.id) ? "T" : "F", "collect_count", collects);
    }
}
