package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.HomeApi.PER_PAGE;
import static stubserver.ShopServer.fail;
import static stubserver.ShopServer.map;
import static stubserver.ShopServer.ok;
import static stubserver.ShopServer.page;

/**
 * Part of the shop server stand-in: a post with its comments, replies and likes, collecting posts,
 * following users (a toggle), the follow feed, my follows (users, stores, tags, albums) and the
 * user's messages. Ids, pages and texts arrive encrypted.
 */
public class SocialApi implements ShopServer.Api {

    @Override
    public void register(ShopServer s) {
        final State st = s.state;

        s.on("api/v1/discovery/item", null, r -> {
            State.Post p = st.post(r.decInt("id", 0));
            return p == null ? fail("帖子不存在") : ok(null, HomeApi.post(st, p, r.userOrNull()));
        });

        // the post's comments, newest first, each with its replies (oldest first)
        s.on("api/v1/discovery/comments", null, r -> {
            int post = r.decInt("id", 0);
            List<Object> list = new ArrayList<>();
            for (State.Comment c : st.comments) {
                if (c.post_id != post || c.comment_id != 0) continue;
                State.User u = st.user(c.uid);
                List<Object> replies = new ArrayList<>();
                for (State.Comment re : st.comments) {
                    if (re.comment_id != c.id) continue;
                    State.User from = st.user(re.uid);
                    replies.add(map("id", re.id, "from_uid", re.uid, "from_avatar", from.avatar, "from_nickname", from.nickname,
                            "to_uid", re.to_uid, "content", re.content, "created_at", re.created_at, "thumbs_up_count", likes(st, re.id)));
                }
                list.add(0, map("id", c.id, "avatar", u.avatar, "nickname", u.nickname, "content", c.content,
                        "created_at", c.created_at, "reply_count", replies.size(), "thumbs_up_count", likes(st, c.id), "replies", replies));
            }
            return ok(null, page(list, r.decInt("page", 1), PER_PAGE, r.path));
        });

        // a comment on post "id", or with "comment_id" a reply to that comment (to user "to_uid")
        s.on("api/v1/discovery/comment", null, r -> {
            State.User me = r.user();
            State.Post p = st.post(r.decInt("id", 0));
            String content = r.dec("content");
            if (p == null) return fail("帖子不存在");
            if (content == null || content.trim().isEmpty()) return fail("评论内容不能为空");
            State.Comment c = new State.Comment();
            c.id = st.nextId();
            c.post_id = p.id;
            c.uid = me.id;
            c.comment_id = r.decInt("comment_id", 0);
            c.to_uid = r.decInt("to_uid", 0);
            c.content = content.trim();
            c.created_at = State.now();
            st.comments.add(c);
            return ok(c.comment_id == 0 ? "评论成功" : "回复成功", null);
        });

        s.on("api/v1/discovery/thumbsup", null, r -> {
            State.User me = r.user();
            int id = r.decInt("id", 0);
            if (st.post(id) == null) return fail("帖子不存在");
            return ok(toggle(st.of(st.likes, me.id), id) ? "点赞成功" : "取消点赞", null);
        });

        s.on("api/v1/discovery/comment/thumbsup", null, r ->
                ok(toggle(st.of(st.commentLikes, r.user().id), r.decInt("id", 0)) ? "点赞成功" : "取消点赞", null));

        s.on("api/v1/user/collects/store", null, r -> {
            State.User me = r.user();
            int id = r.decInt("id", 0);
            if (st.post(id) == null) return fail("帖子不存在");
            return ok(toggle(st.of(st.collects, me.id), id) ? "加入收藏成功" : "取消收藏成功", null);
        });

        // the posts I collected, the latest collected first
        s.on("api/v1/user/collects", ShopServer.PAGE, r -> {
            List<Object> list = new ArrayList<>();
            for (int id : st.of(st.collects, r.user().id)) {
                State.Post p = st.post(id);
                list.add(0, map("discovery_id", p.id, "title", p.title, "pics", p.pics, "desc", p.desc,
                        "author", st.user(p.uid).nickname, "addtime", p.addtime));
            }
            return ok(null, page(list, r.decInt("page", 1), PER_PAGE, r.path));
        });

        // every post of the users I follow, paged
        s.on("api/v1/follow/more", ShopServer.PAGE, r -> {
            State.User me = r.user();
            Set<Integer> followed = st.of(st.follows, me.id);
            List<Object> list = new ArrayList<>();
            for (State.Post p : HomeApi.newest(st.posts)) if (followed.contains(p.uid)) list.add(HomeApi.post(st, p, me));
            return ok(null, page(list, r.decInt("page", 1), PER_PAGE, r.path));
        });

        // follows user "follow_id", or unfollows when already followed
        s.on("api/v1/follow/store/user", null, r -> {
            State.User me = r.user();
            int id = r.decInt("follow_id", 0);
            if (st.user(id) == null) return fail("用户不存在");
            return ok(toggle(st.of(st.follows, me.id), id) ? "关注成功" : "取消关注成功", null);
        });

        s.on("api/v1/follow/disincline", null, r -> {
            st.of(st.disinclines, r.user().id).add(r.decInt("id", 0));
            return ok("将减少此类推荐", null);
        });

        // the users I follow, 20 a page, the list itself as data
        s.on("api/v1/follow/users", ShopServer.LIST, r -> {
            List<Object> list = new ArrayList<>();
            for (int id : st.of(st.follows, r.user().id)) list.add(HomeApi.card(st.user(id)));
            return ok(null, page(list, r.decInt("page", 1), PER_PAGE, r.path).get("data"));
        });

        // stores, tags and albums I follow, in the users' card form
        s.on("api/v1/follow/business", ShopServer.LIST, r -> {
            List<Object> list = new ArrayList<>();
            for (int id : st.of(st.storeFollows, r.user().id)) {
                State.Store x = st.store(id);
                list.add(card(x.id, x.logo, x.name, ""));
            }
            return ok(null, list);
        });
        s.on("api/v1/follow/tags", ShopServer.LIST, r -> {
            List<Object> list = new ArrayList<>();
            for (int id : st.of(st.tagFollows, r.user().id)) {
                for (State.Tag x : st.tags) if (x.id == id) list.add(card(x.id, "", x.name, ""));
            }
            return ok(null, list);
        });
        s.on("api/v1/follow/albums", ShopServer.LIST, r -> {
            List<Object> list = new ArrayList<>();
            for (int id : st.of(st.albumFollows, r.user().id)) {
                for (State.Album x : st.albums) if (x.id == id) list.add(card(x.id, x.pic, x.name, x.desc));
            }
            return ok(null, list);
        });

        // my notices and announcements, newest first
        s.on("api/v1/notice", ShopServer.PAGE, r -> {
            int uid = r.user().id;
            List<State.Notice> list = new ArrayList<>();
            for (State.Notice n : st.notices) if (n.uid == uid) list.add(n);
            list.sort((a, b) -> b.created_at.compareTo(a.created_at));
            return ok(null, page(list, r.decInt("page", 1), PER_PAGE, r.path));
        });

        s.on("api/v1/notice/distory", null, r -> {
            int uid = r.user().id;
            st.notices.removeIf(n -> n.uid == uid);
            return ok(null, null);
        });
    }

    /** Adds id to the set, or removes it when there; true when added. */
    static boolean toggle(Set<Integer> set, int id) {
        return set.add(id) || !set.remove(id);
    }

    static int likes(State st, int commentId) {
        int n = 0;
        for (Set<Integer> ids : st.commentLikes.values()) if (ids.contains(commentId)) n++;
        return n;
    }

    static Map<String, Object> card(int id, String pic, String name, String text) {
        return map("user_id", id, "avatar", pic, "usernick", name, "autograph", text);
    }
}
