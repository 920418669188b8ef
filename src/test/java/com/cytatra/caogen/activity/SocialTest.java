package com.cytatra.caogen.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cytatra.caogen.R;
import com.cytatra.caogen.ShopTest;
import com.cytatra.caogen.fragment.MainFollowTabFragment;
import com.cytatra.caogen.fragment.MsgAnnouncementTabFragment;
import com.cytatra.caogen.fragment.MsgNoticeTabFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashSet;

import stubserver.State;

/** Discovery detail, follow tab, my follows, friend circle, messages and phonebook against the stand-in. */
public class SocialTest extends ShopTest {

    /** The first shown TextView under root with this text; lists are laid out tall first, so all rows bind. */
    private static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof RecyclerView) layout(root);
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void layout(View rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
    }

    /** The row at this adapter position, laid out. */
    private static View item(RecyclerView rv, int position) {
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = edit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The list row holding v. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static int rows(View v) {
        while (!(v instanceof RecyclerView)) v = (View) v.getParent();
        return ((RecyclerView) v).getAdapter().getItemCount();
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    private void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Types into the comment dialog and confirms it. */
    private static void commentDialog(String text) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        edit(d.getWindow().getDecorView()).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private State.Comment comment(int post, String content) {
        State.Comment c = new State.Comment();
        c.id = server.state.nextId();
        c.post_id = post;
        c.uid = 10004;
        c.content = content;
        c.created_at = "2024-06-01 10:00:00";
        server.state.comments.add(c);
        return c;
    }

    @Test
    public void discoveryDetailLikesCollectsCommentsRepliesAndPagesComments() throws Exception {
        login("13800000001");
        for (int i = 0; i < 20; i++) comment(1, "第" + i + "楼");
        Activity a = start(FindTabDetailActivity.class, intent(FindTabDetailActivity.class).putExtra("tid", 1).putExtra("title", "自制早餐"));
        // the seed comment is the oldest: it pages in second, with its reply
        await(() -> find(root(a), "看起来好好吃！") != null && find(root(a), "赞2") != null);
        assertNotNull(find(root(a), "谢谢，做法很简单"));
        assertEquals(1 + 21 + 1, rows(find(root(a), "看起来好好吃！")));

        find(root(a), "赞2").performClick();
        awaitToast("点赞成功");
        await(() -> find(root(a), "赞3") != null);
        assertTrue(server.state.likes.get(10001).contains(1));
        find(root(a), "赞3").performClick();
        awaitToast("取消点赞");
        await(() -> find(root(a), "收藏0") != null);
        find(root(a), "收藏0").performClick();
        awaitToast("加入收藏成功");
        await(() -> find(root(a), "收藏1") != null);
        assertTrue(server.state.collects.get(10001).contains(1));

        find(root(a), "评论22").performClick();
        commentDialog(" ");
        awaitToast("评论内容不能为空");
        assertEquals(22, server.state.comments.size());
        await(() -> find(root(a), "评论22") != null);
        find(root(a), "评论22").performClick();
        commentDialog("真不错");
        awaitToast("评论成功");
        await(() -> find(root(a), "真不错") != null && find(root(a), "评论23") != null);

        // reply to it with the keyboard's Send key, then like the comment
        View row = row(find(root(a), "真不错"));
        row.findViewById(R.id.itemCommentMore_replyTV).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回复").performClick();
        EditText edit = (EditText) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.edt_content);
        edit.setText("同感");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        awaitToast("回复成功");
        await(() -> find(root(a), "同感") != null);
        State.Comment mine = server.state.comments.get(22), reply = server.state.comments.get(23);
        assertEquals(mine.id, reply.comment_id);
        row(find(root(a), "真不错")).findViewById(R.id.itemCommentMore_likeLL).performClick();
        awaitToast("点赞成功");
        assertTrue(server.state.commentLikes.get(10001).contains(mine.id));
    }

    private static <T> T fragment(Activity a, Class<T> c) {
        for (Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
        }
        return null;
    }

    @Test
    public void followTabLikesCollectsCommentsFollowsPagesAndDismisses() throws Exception {
        login("13800000001");
        // 阿花 (followed) gets 23 posts in all: the feed pages in a second page
        for (int i = 0; i < 12; i++) {
            State.Post p = new State.Post();
            p.id = 100 + i;
            p.uid = 10002;
            p.title = p.desc = "随手拍" + i;
            p.addtime = "2024-01-01 10:0" + i % 10;
            p.tags = Arrays.asList(1);
            p.pics = Arrays.asList();
            server.state.posts.add(p);
        }
        MainActivity a = start(MainActivity.class, intent(MainActivity.class).putExtra("from", "toGoodsDetail"));
        View v = fragment(a, MainFollowTabFragment.class).getView();
        // the header's suggested users, and the feed: top post 1 (2 likes) first, all 23 posts
        await(() -> find(v, "老李") != null && find(v, "随手拍0") != null && rows(find(v, "随手拍0")) == 1 + 23 + 1);
        // follow 老李 from the suggestions, then unfollow after confirming
        View laoli = (View) find(v, "老李").getParent().getParent();
        laoli.findViewById(R.id.itemMainFollowHor_followBtn).performClick();
        awaitToast("关注成功");
        assertTrue(server.state.follows.get(10001).contains(10003));
        assertEquals(View.VISIBLE, laoli.findViewById(R.id.itemMainFollowHor_allFollowBtn).getVisibility());
        laoli.findViewById(R.id.itemMainFollowHor_allFollowBtn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        awaitToast("取消关注成功");
        assertFalse(server.state.follows.get(10001).contains(10003));
        assertEquals(View.VISIBLE, laoli.findViewById(R.id.itemMainFollowHor_followBtn).getVisibility());
        // not interested in 小美: she leaves the suggestions
        ((View) find(v, "小美").getParent().getParent()).findViewById(R.id.itemMainFollowHor_delIV).performClick();
        awaitToast("将减少此类推荐");
        await(() -> find(v, "老李") != null && find(v, "小美") == null);
        assertTrue(server.state.disinclines.get(10001).contains(10004));

        // like, collect and comment on the feed's first post; each reload shows page 1 again, once
        RecyclerView feed = (RecyclerView) row(find(v, "老李")).getParent();
        item(feed, 1).findViewById(R.id.itemMainFollow_goodLL).performClick();
        awaitToast("点赞成功");
        await(() -> find(item(feed, 1), "赞3") != null && feed.getAdapter().getItemCount() == 25);
        assertTrue(server.state.likes.get(10001).contains(1));
        item(feed, 1).findViewById(R.id.itemMainFollow_collectLL).performClick();
        awaitToast("加入收藏成功");
        await(() -> find(item(feed, 1), "收藏1") != null);
        item(feed, 1).findViewById(R.id.itemMainFollow_commentLL).performClick();
        commentDialog("好看");
        awaitToast("评论成功");
        State.Comment c = server.state.comments.get(server.state.comments.size() - 1);
        assertEquals("好看", c.content);
        assertEquals(1, c.post_id);
        // a post opens its detail
        item(feed, 1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FindTabDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("tid", 0));
    }

    @Test
    public void myFollowsListsTheFourKindsUnfollowsAndOpensPhonebook() throws Exception {
        login("13800000001");
        server.state.follows.get(10001).add(10003);
        FollowActivity a = start(FollowActivity.class, intent(FollowActivity.class));
        View v = root(a);
        await(() -> find(v, "阿花") != null && find(v, "老李") != null && find(v, "草根自营店") != null
                && find(v, "美食") != null && find(v, "旅行") != null && find(v, "周末食堂") != null);
        row(find(v, "阿花")).findViewById(R.id.tv_not_follow).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_submitBtn).performClick();
        await(() -> !server.state.follows.get(10001).contains(10002));
        assertFalse(confirm.isShowing());
        // back on the tab the list reloads: 老李 alone, marked followed only
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        await(() -> find(v, "阿花") == null && find(v, "老李") != null);
        View laoli = row(find(v, "老李"));
        assertEquals(View.VISIBLE, laoli.findViewById(R.id.tv_not_follow).getVisibility());
        assertEquals(View.GONE, laoli.findViewById(R.id.tv_follow).getVisibility());

        a.findViewById(R.id.followFragmentUser_toMoreLL).performClick();
        PhonebookActivity p = start(PhonebookActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("通讯录好友", ((TextView) p.findViewById(R.id.common_tv_title)).getText().toString());
    }

    @Test
    public void friendCircleListsCollectedPostsPagedAndOpensOne() throws Exception {
        login("13800000001");
        for (State.Post p : server.state.posts) server.state.of(server.state.collects, 10001).add(p.id);
        FriendCircleActivity a = start(FriendCircleActivity.class, intent(FriendCircleActivity.class));
        // post 2, collected first, comes last: on page 2
        String xihu = "分享一下我的旅行：西湖一日游，欢迎交流～";
        await(() -> find(root(a), xihu) != null);
        assertEquals(22 + 1, rows(find(root(a), xihu)));
        row(find(root(a), xihu)).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FindTabDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("tid", 0));
    }

    @Test
    public void messagesListNoticesAndAnnouncementsOpenOneAndClearAll() throws Exception {
        login("13800000001");
        MsgActivity a = start(MsgActivity.class, intent(MsgActivity.class));
        View notices = fragment(a, MsgNoticeTabFragment.class).getView(), affiches = fragment(a, MsgAnnouncementTabFragment.class).getView();
        await(() -> find(notices, "订单已发货") != null && find(affiches, "平台公告") != null);
        assertNull(find(notices, "平台公告"));
        assertNull(find(affiches, "签到提醒"));
        row(find(notices, "订单已发货")).performClick();
        MsgNoticeDetailActivity d = start(MsgNoticeDetailActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("订单已发货", ((TextView) d.findViewById(R.id.common_tv_title)).getText().toString());
        assertEquals("https://api.mallapp.example/notice/detail/1.html",
                shadowOf((WebView) d.findViewById(R.id.findTabDetail_webView)).getLastLoadedUrl());

        a.findViewById(R.id.ic_del).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        awaitToast("清空成功");
        for (State.Notice n : server.state.notices) assertNotEquals(10001, n.uid);
    }

    @Test
    public void expiredLoginAsksToLogInAgain() throws Exception {
        FriendCircleActivity a = start(FriendCircleActivity.class, intent(FriendCircleActivity.class));
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("重复登录", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }
}
