/*
 * Robolectric tests that drive the social screens: a post's detail page, the follow tab in
 * MainActivity, the follow lists, the list of collected posts and the message tabs. They find
 * views by their exact shown text, click them, and check both toasts and the test server's state
 * through the inherited login, await and server. The helpers walk the view tree depth-first and
 * climb from a found view to its list row. Each RecyclerView met on the way is laid out tall
 * enough that its lower rows bind too. Each test logs in, seeds server.state, starts an activity
 * and waits on a view condition before it acts.
 */
package com.cytatra.caogen.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cytatra.caogen.R;
import com.cytatra.caogen.ShopTest;
import com.cytatra.caogen.fragment.MainFollowTabFragment;
import com.cytatra.caogen.fragment.MsgAnnouncementTabFragment;
import com.cytatra.caogen.fragment.MsgNoticeTabFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import stubserver.State;

/** Discovery detail, follow tab, my follows, friend circle, messages and phonebook against the stand-in. */
public class SocialTest extends ShopTest {

    /**
     * Parses the seed records, written as lenient JSON with unquoted keys and single-quoted
     * strings, into the server's State classes.
     */
    private static final Gson GSON = new Gson();

    /** The first shown view under v that matches; lists are laid out tall first, so all their rows bind. */
    private static View first(View v, Predicate<View> p) {
        // A hidden or gone view is skipped with its whole subtree, so text on a collapsed view
        // never matches.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof RecyclerView) {
            // An exact 1080 by 30000 measure and layout makes the list bind enough rows to fill
            // that height, so rows below the screen become children the loop can search; every
            // visit lays the list out again, so adapter changes are picked up.
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 30000);
        }
        // A node is tested before its children, so the first match in depth-first pre-order wins,
        // and a ViewGroup can match itself.
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = first(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    /**
     * The whole text must be equal, so "赞2" does not match "赞23".
     */
    private static View find(View v, String text) {
        return first(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
    }

    private static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    private static void tap(View v, String text) throws Exception {
        // The text is looked up again after the wait, and the click goes to the first match at
        // that moment.
        await(() -> find(v, text) != null);
        find(v, text).performClick();
    }

    /** The list row holding v. */
    private static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // The result is the row's item view, whose parent is the list; rows() and the tests rely
        // on that.
        return v;
    }

    private static int rows(View v) {
        // Counts every adapter position, not only data items, so non-item rows such as a load-more
        // footer are included.
        return ((RecyclerView) row(v).getParent()).getAdapter().getItemCount();
    }

    /** The feed's row at this position, laid out. */
    private static View item(RecyclerView rv, int position) {
        // The predicate never matches, so this call only runs the tall layout; without it
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        first(rv, x -> false);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        // With no intent, a plain one naming the class is used; setup() takes the activity through
        // create, start, resume and visible.
        return Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup().get();
    }

    private static <T> T fragment(Activity a, Class<T> c) {
        // Only fragments in the support FragmentManager are searched; the first instance of c is
        // returned, or null if there is none.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    private static void awaitToast(String text) throws Exception {
        // Only the latest toast is checked; the reset clears Robolectric's toast record, so a
        // second wait for the same text, such as "点赞成功", cannot match the old toast.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Types into the comment dialog and confirms it. */
    private static void commentDialog(String text) {
        // Relies on the comment dialog being the latest dialog and a support AlertDialog; its
        // first EditText gets the text.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) first(d.getWindow().getDecorView(), x -> x instanceof EditText)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void discoveryDetailLikesCollectsCommentsRepliesAndPagesComments() throws Exception {
        // The logged-in user is 10001 in the server state, as every assertion on follows, collects
        // and likes assumes.
        login("13800000001");
        for (int i = 0; i < 20; i++) {
            // Twenty more comments, ids 900 to 919, on post 1 by user 10004.
            server.state.comments.add(GSON.fromJson("{id:" + (900 + i) + ",post_id:1,uid:10004,content:'第" + i + "楼'}", State.Comment.class));
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FindTabDetailActivity.class).putExtra("tid", 1).putExtra("title", "自制早餐");
        Activity a = start(FindTabDetailActivity.class, i);
        View v = a.getWindow().getDecorView();
        // the seed comment is the oldest: it pages in second, with its reply
        await(() -> find(a, "看起来好好吃！") != null && find(a, "赞2") != null);
        assertNotNull(find(a, "谢谢，做法很简单"));
        // 23 positions: 21 comment rows (twenty added plus the existing top-level one) and two
        // non-item rows; the reply sits inside its comment's row.
        assertEquals(1 + 21 + 1, rows(find(a, "看起来好好吃！")));

        tap(v, "赞2");
        awaitToast("点赞成功");
        // The first tap raised the count to 3, so this tap takes the unlike path.
        tap(v, "赞3");
        awaitToast("取消点赞");
        tap(v, "收藏0");
        awaitToast("加入收藏成功");
        await(() -> find(a, "收藏1") != null);
        assertTrue(server.state.collects.get(10001).contains(1));

        tap(v, "评论22");
        // A text of only a space must be refused with the empty-content toast, and no comment is
        // added.
        commentDialog(" ");
        awaitToast("评论内容不能为空");
        tap(v, "评论22");
        commentDialog("真不错");
        awaitToast("评论成功");
        await(() -> find(a, "真不错") != null && find(a, "评论23") != null);

        // reply to it with the keyboard's Send key, then like the comment
        row(find(a, "真不错")).findViewById(R.id.itemCommentMore_replyTV).performClick();
        // The reply control opens a dialog whose "回复" entry opens a popup window holding the input
        // edt_content.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回复");
        EditText edit = (EditText) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.edt_content);
        edit.setText("同感");
        // Goes through the keyboard's Send action, not a button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        awaitToast("回复成功");
        await(() -> find(a, "同感") != null);
        // Index 22 is the new comment, because the list held 22 before it (the existing comment,
        // its reply and the twenty added); the reply then went in at 23.
        State.Comment mine = server.state.comments.get(22);
        assertEquals(mine.id, server.state.comments.get(23).comment_id);
        row(find(a, "真不错")).findViewById(R.id.itemCommentMore_likeLL).performClick();
        awaitToast("点赞成功");
        assertTrue(server.state.commentLikes.get(10001).contains(mine.id));
    }

    @Test
    public void followTabFollowsDismissesLikesCollectsCommentsAndPages() throws Exception {
        login("13800000001");
        // 阿花 (followed) gets 23 posts in all: the feed takes two pages
        for (int i = 0; i < 12; i++) {
            // Ids 100 to 111, all by 10002 with tag 1 and no pictures.
            server.state.posts.add(GSON.fromJson("{id:" + (100 + i) + ",uid:10002,desc:'随手拍" + i + "',addtime:'2024-01-01',tags:[1],pics:[]}", State.Post.class));
        }
        MainActivity a = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("from", "toGoodsDetail"));
        View v = fragment(a, MainFollowTabFragment.class).getView();
        // The feed counts as loaded once a suggestion and a seeded post show and the adapter
        // reports 25 positions.
        await(() -> find(v, "老李") != null && find(v, "随手拍0") != null && rows(find(v, "随手拍0")) == 1 + 23 + 1);
        // follow a suggested user, then unfollow after confirming
        View laoli = (View) find(v, "老李").getParent().getParent();
        laoli.findViewById(R.id.itemMainFollowHor_followBtn).performClick();
        awaitToast("关注成功");
        assertTrue(server.state.follows.get(10001).contains(10003));
        laoli.findViewById(R.id.itemMainFollowHor_allFollowBtn).performClick();
        confirm();
        awaitToast("取消关注成功");
        assertFalse(server.state.follows.get(10001).contains(10003));
        // not interested: the user leaves the suggestions
        ((View) find(v, "小美").getParent().getParent()).findViewById(R.id.itemMainFollowHor_delIV).performClick();
        awaitToast("将减少此类推荐");
        // 老李 must stay while 小美 goes, so an empty or missing list cannot pass.
        await(() -> find(v, "老李") != null && find(v, "小美") == null);

        // the first post (top post 1, liked twice): each reload shows the feed once, with the like count
        RecyclerView feed = (RecyclerView) row(find(v, "老李")).getParent();
        item(feed, 1).findViewById(R.id.itemMainFollow_goodLL).performClick();
        awaitToast("点赞成功");
        // The count must still be 25 after the like, so a reload that appends the feed a second
        // time fails.
        await(() -> find(item(feed, 1), "赞3") != null && feed.getAdapter().getItemCount() == 25);
        item(feed, 1).findViewById(R.id.itemMainFollow_collectLL).performClick();
        awaitToast("加入收藏成功");
        await(() -> find(item(feed, 1), "收藏1") != null);
        item(feed, 1).findViewById(R.id.itemMainFollow_commentLL).performClick();
        commentDialog("好看");
        awaitToast("评论成功");
        // The server starts with two comments, so the new one is at index 2.
        assertEquals("好看", server.state.comments.get(2).content);
        item(feed, 1).performClick();
        // getNextStartedActivity only gives the recorded intent, and tid 1 shows that the tap
        // targets the first post.
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("tid", 0));
    }

    @Test
    public void myFollowsListsTheFourKindsUnfollowsAndOpensPhonebook() throws Exception {
        login("13800000001");
        // 10003 (老李) is followed as well, so both people appear in the followed list.
        server.state.follows.get(10001).add(10003);
        FollowActivity a = start(FollowActivity.class, null);
        await(() -> find(a, "阿花") != null && find(a, "老李") != null && find(a, "草根自营店") != null
                && find(a, "美食") != null && find(a, "旅行") != null && find(a, "周末食堂") != null);
        row(find(a, "阿花")).findViewById(R.id.tv_not_follow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_submitBtn).performClick();
        await(() -> !server.state.follows.get(10001).contains(10002));
        // Confirming must also close the dialog.
        assertFalse(dialog.isShowing());
        // back on the tab both lists reload: 老李 alone followed, 阿花 recommended again
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // Moving to page 1 and back selects page 0 again, which is what makes the lists reload for
        // the wait below.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        // recyclerView holds the followed users and followFragmentUser_listview holds the
        // recommendations.
        await(() -> find(a.findViewById(R.id.recyclerView), "阿花") == null && find(a, "老李") != null
                && find(a.findViewById(R.id.followFragmentUser_listview), "阿花") != null);

        a.findViewById(R.id.followFragmentUser_toMoreLL).performClick();
        // Robolectric only records the started intent, so the phonebook is built from it here.
        PhonebookActivity p = start(PhonebookActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("通讯录好友", ((TextView) p.findViewById(R.id.common_tv_title)).getText().toString());
        // The content's root layout has one child, the title bar, so nothing else is shown.
        assertEquals(1, ((ViewGroup) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0)).getChildCount()); // its title bar only
    }

    @Test
    public void friendCircleListsCollectedPostsPagedAndOpensOne() throws Exception {
        login("13800000001");
        // Every post is collected by 10001, in the order of the posts list.
        for (State.Post p : server.state.posts) server.state.collects.get(10001).add(p.id);
        FriendCircleActivity a = start(FriendCircleActivity.class, null);
        // post 2, collected first, comes last: on page 2
        String xihu = "分享一下我的旅行：西湖一日游，欢迎交流～";
        await(() -> find(a, xihu) != null);
        // 22 post rows after the second page, plus the load-more footer.
        assertEquals(22 + 1, rows(find(a, xihu)));
        row(find(a, xihu)).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FindTabDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("tid", 0));

        // a post collected since, without pictures, author or time, comes first after a refresh;
        // every row's picture is loaded first (Picasso hands them over after a delay)
        Set<Drawable> shown = new HashSet<>();
        await(() -> {
            // Each round advances the main looper by 200 ms so delayed image loads can finish,
            // then gathers every row's first picture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            ViewGroup list = (ViewGroup) row(find(a, xihu)).getParent();
            // The set is rebuilt each round, so a drawable from an earlier round cannot count.
            shown.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView pic = list.getChildAt(i).findViewById(R.id.iv_one_first);
                if (pic != null) shown.add(pic.getDrawable());
            }
            return !shown.contains(null);
        });
        // Post 300 has no pictures and an empty time, and its author gets an empty nickname below.
        server.state.posts.add(GSON.fromJson("{id:300,uid:10004,tags:[],desc:'无图',pics:[],addtime:''}", State.Post.class));
        server.state.user(10004).nickname = "";
        server.state.collects.get(10001).add(300);
        // Calls the refresh handler directly in place of a pull gesture.
        a.onRefresh();
        await(() -> find(a, "无图") != null);
        View bare = row(find(a, "无图"));
        // Name and time joined must be empty, so both must be.
        assertEquals("", ((TextView) bare.findViewById(R.id.tv_name)).getText() + "" + ((TextView) bare.findViewById(R.id.tv_time)).getText());
        // The bare row must not show any drawable seen earlier, so a reused row cannot keep
        // another post's picture.
        assertFalse(shown.contains(((ImageView) bare.findViewById(R.id.iv_one_first)).getDrawable()));
    }

    @Test
    public void messagesListNoticesAndAnnouncementsOpenOneAndClearAll() throws Exception {
        login("13800000001");
        MsgActivity a = start(MsgActivity.class, null);
        // Both tab views are taken once; each tab is searched on its own.
        View notices = fragment(a, MsgNoticeTabFragment.class).getView(), affiches = fragment(a, MsgAnnouncementTabFragment.class).getView();
        await(() -> find(notices, "订单已发货") != null && find(affiches, "平台公告") != null);
        // Each tab must show only its own kind of message.
        assertNull(find(notices, "平台公告"));
        assertNull(find(affiches, "签到提醒"));
        // a newer notice without content: the refreshed first row shows no other notice's text
        server.state.notices.add(GSON.fromJson("{notice_id:9,uid:10001,type:'notice',title:'新消息',content:'',created_at:'2024-06-01 08:00:00'}", State.Notice.class));
        fragment(a, MsgNoticeTabFragment.class).onRefresh();
        await(() -> find(notices, "新消息") != null);
        // Empty content must show as empty text, not text left from a reused row.
        assertEquals("", ((TextView) row(find(notices, "新消息")).findViewById(R.id.tv_content)).getText().toString());
        row(find(notices, "订单已发货")).performClick();
        MsgNoticeDetailActivity d = start(MsgNoticeDetailActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("订单已发货", ((TextView) d.findViewById(R.id.common_tv_title)).getText().toString());
        // The detail page loads the notice's web page for notice id 1 into its WebView.
        assertEquals("https://api.mallapp.example/notice/detail/1.html",
                shadowOf((WebView) d.findViewById(R.id.findTabDetail_webView)).getLastLoadedUrl());

        a.findViewById(R.id.ic_del).performClick();
        confirm();
        awaitToast("清空成功");
        // Only 10001's notices must be gone; other users' notices may stay.
        for (State.Notice n : server.state.notices) assertNotEquals(10001, n.uid);
    }
}
