/*
 * Drives the launcher guide, SMS login and MainActivity with its three tabs under Robolectric
 * against the shared test server, checking both what the screens show and what the server
 * recorded: tokens, its request log and its state objects. Most tests log a phone in through
 * main() before MainActivity is set up, find tab fragments with tab(), and lay RecyclerViews out
 * with rows() so rows and load-more footers bind. Work that loads in the background is waited on
 * with await(condition) rather than checked at once. The nested Download shadow replaces
 * DownloadManager where a test needs download progress, and its static fields are the progress it
 * reports.
 */
package com.cytatra.caogen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.cytatra.caogen.R;
import com.cytatra.caogen.ShopTest;
import com.cytatra.caogen.fragment.FindTabContentFragment;
import com.cytatra.caogen.fragment.MainFindTabFragment;
import com.cytatra.caogen.fragment.MainFollowTabFragment;
import com.cytatra.caogen.fragment.MainMallTabFragment;
import com.cytatra.caogen.utils.SharedPreferencesUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.HomeApi;
import stubserver.ShopServer;
import stubserver.State;

/** The launcher, SMS login, the main screen with its three tabs, and every screen opening from its caller's Intent. */
public class MainClusterTest extends ShopTest {

    /**
     * The login comes first so the session exists when setupActivity runs MainActivity through
     * onCreate to onResume, which is when its first requests go out.
     */
    private MainActivity main(String phone) {
        login(phone);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Returns the first attached fragment of class c, or null if there is none; callers use the
     * result directly, so a missing tab fails with a NullPointerException.
     */
    private static <T> T tab(MainActivity m, Class<T> c) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    /** The first RecyclerView in v (EasyRecyclerView holds one), laid out tall so every row binds. */
    private static RecyclerView rows(View v) {
        // An exact 1080 by 40000 pixel measure makes the adapter bind every row, including the
        // load-more footer, and binding that footer is what asks for the next page; the search is
        // depth-first and returns the first RecyclerView found.
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 40000);
            return (RecyclerView) v;
        }
        // The instanceof test in the loop condition stops a plain View at once, so it yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = rows(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** A picture Glide fetched is on the view (after a cross-fade, as the last layer). */
    private static boolean shows(ImageView v) {
        Drawable d = v.getDrawable();
        // After a cross-fade the view holds a TransitionDrawable whose layer 1 is the new picture;
        // any other drawable is checked as it is, so a placeholder or null gives false.
        return (d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d) instanceof GlideDrawable;
    }

    /**
     * Counts exact matches in the server log, so a second request for the same page shows up as 2.
     */
    private int requests(String line) {
        int n = 0;
        for (String l : server.log()) if (l.equals(line)) n++;
        return n;
    }

    @Test
    public void guideOpensLoginWithoutTokenAndMainWithOne() throws Exception {
        GuideActivity g = Robolectric.setupActivity(GuideActivity.class);
        assertEquals(3, g.guid_vp_pics.getAdapter().getCount());
        // The open button must be visible only on page 2, the last of the three, and hidden on
        // pages 0 and 1.
        for (int page : new int[]{0, 1, 2}) {
            g.guid_vp_pics.setCurrentItem(page);
            assertEquals(page == 2, g.guide_btn_open.getVisibility() == View.VISIBLE);
        }
        // With no token stored, the button leads to SmsLoginActivity and the guide finishes
        // itself.
        g.guide_btn_open.performClick();
        assertEquals(SmsLoginActivity.class, nextStarted(g));
        assertTrue(g.isFinishing());

        // Once a token is stored, a fresh guide's button leads to MainActivity instead.
        SharedPreferencesUtil.setAppToken("Bearer t");
        g = Robolectric.setupActivity(GuideActivity.class);
        g.guid_vp_pics.setCurrentItem(2);
        g.guide_btn_open.performClick();
        assertEquals(MainActivity.class, nextStarted(g));
    }

    @Test
    public void smsLoginRefusesEmptyPhoneAndWrongCodeThenStoresTheToken() throws Exception {
        final SmsLoginActivity a = Robolectric.setupActivity(SmsLoginActivity.class);
        // Tapping send with an empty phone field must only raise the empty-phone toast.
        a.tv_getsms.performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        a.login_et_num.setText("13800000002");
        a.tv_getsms.performClick();
        // The countdown text on the send button shows the send went through; only then does the
        // server hold a code for this number.
        await(() -> a.tv_getsms.getText().toString().endsWith("秒后重试"));
        String code = server.smsCode("13800000002");
        // One extra digit makes the code wrong, so login must fail with the error toast and leave
        // the server's token map empty.
        a.login_et_pwd.setText(code + "9");
        a.login_bt_login.performClick();
        await(() -> "账号或验证码错误,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state.tokens.isEmpty());

        a.login_et_pwd.setText(code);
        a.login_bt_login.performClick();
        // Login completes in the background, and the activity finishes only on success.
        await(a::isFinishing);
        assertEquals(MainActivity.class, nextStarted(a));
        String token = SharedPreferencesUtil.getAppToken();
        assertTrue(token.startsWith("Bearer "));
        // The stored value is "Bearer " plus the token; substring(7) drops those seven characters,
        // and the server maps the bare token to user 10002.
        assertEquals((Integer) 10002, server.state.tokens.get(token.substring(7)));
        assertEquals("10002", SharedPreferencesUtil.getUserId());

        // a reply that is no JSON (a gateway's page) is a failed send
        server.on("api/v1/sendsms", null, r -> "Bad Gateway".getBytes());
        // A new activity picks up the replaced send handler; the first one is still counting down.
        final SmsLoginActivity b = Robolectric.setupActivity(SmsLoginActivity.class);
        b.login_et_num.setText("13800000002");
        b.tv_getsms.performClick();
        await(() -> "发送失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void mainScreenShowsTabsHeaderDrawerAndOffersTheNewVersion() throws Exception {
        final MainActivity m = main("13800000001");
        TabLayout tabs = m.findViewById(R.id.questionTab);
        String titles = "";
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            titles += title.getText();
            // Text size scales with screen width: 960 * 60 / 1080 is integer arithmetic, 57600 /
            // 1080 = 53, and delta 0 demands exactly 53 pixels.
            assertEquals(960 * 60 / 1080, title.getTextSize(), 0); // pixels, on a screen 960 pixels wide
        }
        assertEquals("商城发现关注", titles);
        // Name and avatar arrive separately, so the wait covers both the username and a Glide
        // picture on the avatar.
        await(() -> "草根小王".contentEquals(m.main_tv_username.getText()) && shows(m.main_iv));
        assertEquals("爱生活，爱购物", m.main_tv_desc.getText().toString());

        // ids and opens are parallel arrays: clicking ids[i] must start opens[i], eleven pairs in
        // all.
        int[] ids = {R.id.main_iv, R.id.main_signIV, R.id.main_left_ll_follow, R.id.main_left_ll_collection, R.id.main_left_ll_msg,
                R.id.main_left_ll_shopcar, R.id.main_left_ll_order, R.id.main_left_ll_aliOrder, R.id.main_left_ll_card,
                R.id.main_left_ll_vip, R.id.main_left_ll_setting};
        Class<?>[] opens = {PersonInfoActivity.class, WelfareActivity.class, FollowActivity.class, CollectionActivity.class,
                MsgActivity.class, ShopCartActivity.class, MyOrderListActivity.class, MakeGuestActivity.class,
                CouponActivity.class, VIPActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            m.findViewById(ids[i]).performClick();
            assertEquals(opens[i], nextStarted(m));
        }

        // the manifest's versionCode is 1, the stand-in's 2
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("新版本1.0.1", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        DownloadManager dm = (DownloadManager) m.getSystemService(Context.DOWNLOAD_SERVICE);
        // The activity keeps the enqueued download's id in its preferences; the default -1 applies
        // only if nothing was stored.
        long id = m.getSharedPreferences("Caogen_Prefs", 0).getLong("downloadId", -1);
        // Each shadowOf unwraps one level: the DownloadManager's shadow gives the Request by id,
        // and the Request's shadow gives its URI, which must equal the server's version URL.
        assertEquals(server.state.version.url, shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
    }

    /** DownloadManager whose one download has the given progress (Robolectric's cursor has no sizes). */
    @Implements(DownloadManager.class)
    public static class Download {
        /**
         * Static so a test can change the reported progress between queries; with total at 1000,
         * soFar / 10 is the percent, e.g. 300 gives 30.
         */
        static long soFar, total = 1000;

        @Implementation
        protected long enqueue(DownloadManager.Request request) {
            // Every enqueue gets id 1, so whatever id the activity keeps, a query sees the single
            // row below.
            return 1;
        }

        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // The cursor has only these two size columns and one row, read from the static fields
            // at each query.
            MatrixCursor c = new MatrixCursor(new String[]{DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES});
            c.addRow(new Object[]{soFar, total});
            return c;
        }
    }

    @Test
    @Config(shadows = Download.class)
    public void forcedUpdateShowsTheDownloadProgressAndClosesWhenDone() throws Exception {
        // Flag "t" on the server's version makes the update forced, which the positive button's
        // text confirms below.
        server.state.version.flag = "t";
        final MainActivity m = main("13800000001");
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("强制更新", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Pressing the positive button opens a progress dialog, taken as the latest dialog right
        // after the click.
        final MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        for (long soFar : new long[]{300, 600, 1000}) {
            Download.soFar = soFar;
            // Notifying the downloads URI makes the activity query again, so progress follows
            // soFar: 300, 600 and 1000 of 1000 give 30, 60 and 100.
            m.getContentResolver().notifyChange(Uri.parse("content://downloads/"), null);
            await(() -> progress.getCurrentProgress() == Download.soFar / 10);
        }
        // Reaching 1000 of 1000 on a forced update finishes the activity.
        assertTrue(m.isFinishing());

        // a main screen closed before its download ends stops watching the downloads
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        // The second screen runs its own version check; waiting for a dialog other than progress
        // avoids pressing the first screen's.
        await(() -> ShadowDialog.getLatestDialog() != progress);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        second.destroy();
        // After destroy, no observer may remain registered on the downloads URI.
        assertTrue(shadowOf(second.get().getContentResolver()).getContentObservers(Uri.parse("content://downloads/")).isEmpty());
    }

    @Test
    public void mallTabLoadsHomeAndPagesRecommendsToTheEnd() throws Exception {
        MainActivity m = main("13800000001");
        final MainMallTabFragment f = tab(m, MainMallTabFragment.class);
        // The goods adapter is set when the home reply arrives, so banner, pictures and lists are
        // checked after it.
        await(() -> f.rlv_goods.getAdapter() != null);
        assertEquals(3, ((ViewPager) f.bn_header.getChildAt(0)).getAdapter().getCount());
        await(() -> shows(f.iv_pic_one) && shows(f.iv_pic_two) && shows(f.iv_pic_three));
        assertEquals(3, f.rlv_mall_buy.getAdapter().getItemCount());
        // 1 + 2 + 1: a header, the two goods from the home reply and a footer.
        assertEquals(1 + 2 + 1, f.rlv_goods.getAdapter().getItemCount());

        // header + 2 from the home, then all 8 Taobao items in pages of 4, then the end footer
        for (final int count : new int[]{8, 12}) await(() -> rows(f.rlv_goods).getAdapter().getItemCount() == count);
        // Child 11 is the last of the 12, the footer, which must now show the no-more-data text.
        await(() -> "没有更多数据了".contentEquals(((TextView) rows(f.rlv_goods).getChildAt(11)).getText()));
        // Two recommend requests only: the end footer does not ask for a third page.
        assertEquals(2, requests("POST api/v1/mall/recommends"));

        // Child 1 is the first home good after the header; its goods id travels as the Intent's
        // "id" extra.
        f.rlv_goods.getChildAt(1).performClick();
        assertEquals("5800000006", shadowOf(m).getNextStartedActivity().getStringExtra("id"));
        rows(f.rlv_mall_buy).getChildAt(0).performClick();
        assertEquals("5800000004", shadowOf(m).getNextStartedActivity().getStringExtra("id"));
        // Parallel arrays: each shortcut must open MallGoodsListActivity with its type string.
        View[] shortcuts = {f.ll_all, f.ll_discount, f.ll_range};
        String[] types = {"jiukuaijiu", "juhuasuan", "hot"};
        for (int i = 0; i < 3; i++) {
            shortcuts[i].performClick();
            Intent intent = shadowOf(m).getNextStartedActivity();
            assertEquals(MallGoodsListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra("type"));
        }
        f.ll_etc.performClick();
        assertEquals(MallGoodCategoryActivity.class, nextStarted(m));
    }

    @Test
    public void discoverTabListsEachTagPagedAlsoOnASecondMainScreen() throws Exception {
        final MainActivity m = main("13800000001");
        final MainFindTabFragment f = tab(m, MainFindTabFragment.class);
        await(() -> f.tab_fd.getTabCount() == 4);
        assertEquals("美食", f.tab_fd.getTabAt(1).getText().toString());
        // tag 1 has 22 posts: 20, then 2 and the no-more footer
        await(() -> rows(m.getSupportFragmentManager().findFragmentByTag("0").getView()).getAdapter().getItemCount() == 23);
        assertEquals(2, requests("POST api/v1/explore"));

        // Selecting tab 1 creates fragment "1" only then, so the wait checks it exists before
        // reading its rows.
        f.tab_fd.getTabAt(1).select();
        await(() -> m.getSupportFragmentManager().findFragmentByTag("1") != null
                && rows(m.getSupportFragmentManager().findFragmentByTag("1").getView()).getAdapter().getItemCount() == 8 + 1);
        rows(m.getSupportFragmentManager().findFragmentByTag("1").getView()).getChildAt(0).performClick();
        Intent detail = shadowOf(m).getNextStartedActivity();
        assertEquals(FindTabDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail Intent carries the post id as "tid"; that post on the server must carry tag
        // 2.
        assertTrue(server.state.post(detail.getIntExtra("tid", 0)).tags.contains(2));

        // after a refresh: a new post with four pictures shows three; one with an empty picture URL binds, without an author
        String pic = "'https://api.shop.example/img/post1-1.png'";
        // Posts are written in Gson's lenient JSON, unquoted names and single quotes, and appended
        // to the server's list.
        server.state.posts.add(new Gson().fromJson("{id:201,uid:10002,tags:[2],desc:'四图',addtime:'2024-06-02',pics:[" + pic + "," + pic + "," + pic + "," + pic + "]}", State.Post.class));
        server.state.posts.add(new Gson().fromJson("{id:202,uid:10004,tags:[2],desc:'两图',addtime:'2024-06-01',pics:[" + pic + ",'']}", State.Post.class));
        // An empty nickname for user 10004 means the row for post 202 must bind with an empty
        // name.
        server.state.user(10004).nickname = "";
        ((FindTabContentFragment) m.getSupportFragmentManager().findFragmentByTag("1")).onRefresh();
        await(() -> rows(m.getSupportFragmentManager().findFragmentByTag("1").getView()).getAdapter().getItemCount() == 10 + 1);
        RecyclerView food = rows(m.getSupportFragmentManager().findFragmentByTag("1").getView());
        View four = food.getChildAt(1), two = food.getChildAt(2);
        // With four pictures the row shows its three-picture layout and hides the single-picture
        // one.
        assertEquals(View.VISIBLE, four.findViewById(R.id.ll_pics_three).getVisibility());
        assertEquals(View.GONE, four.findViewById(R.id.ll_pics_one).getVisibility());
        assertEquals("两图", ((TextView) two.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("", ((TextView) two.findViewById(R.id.tv_name)).getText().toString());

        // the welfare page opens a second main screen on this tab
        final MainActivity second = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("from", "WelfareActivity")).setup().get();
        // Extra "from" set to "WelfareActivity" makes the new screen start on pager page 1; its
        // own tag "0" fragment then loads 20 posts plus the footer, 21.
        assertEquals(1, ((ViewPager) second.findViewById(R.id.viewpager)).getCurrentItem());
        await(() -> second.getSupportFragmentManager().findFragmentByTag("0") != null
                && rows(second.getSupportFragmentManager().findFragmentByTag("0").getView()).getAdapter().getItemCount() == 21);
    }

    @Test
    public void discoverTabOffersARetryWhenTagsFailAndSaysWhenThereAreNone() throws Exception {
        // Every tag request fails with a server message, so the failure layout must show.
        server.on("api/v1/explore/tag", null, r -> ShopServer.fail("服务维护中"));
        final MainFindTabFragment f = tab(main("13800000001"), MainFindTabFragment.class);
        final View failure = f.getView().findViewById(R.id.failureLayout);
        await(failure::isShown);
        // Registering the normal handlers again replaces the failing one, and clearing tags makes
        // the retry return none.
        new HomeApi().register(server);
        server.state.tags.clear();
        // Tapping the failure layout retries; an empty tag list shows the empty layout and leaves
        // no tabs.
        failure.performClick();
        await(() -> f.getView().findViewById(R.id.emptyLayout).isShown());
        assertEquals(0, f.tab_fd.getTabCount());
    }

    @Test
    public void followTabShowsTheFeedOrOnlySuggestedUsers() throws Exception {
        MainActivity m = main("13800000001");
        final MainFollowTabFragment f = tab(m, MainFollowTabFragment.class);
        // 10001 follows 10002: a header with their newest posts and two users to follow, then their 11 posts
        await(() -> rows(f.getView()).getAdapter().getItemCount() == 1 + 11 + 1);
        View header = rows(f.getView()).getChildAt(0);
        assertEquals(3, ((ListView) header.findViewById(R.id.mainFragmentFollow_listview)).getAdapter().getCount());
        // mainFragmentFollow_listview and mainFragmentFollow_listView differ only in case and are
        // two separate views: three entries in the first, two children in the second.
        assertEquals(2, ((ViewGroup) header.findViewById(R.id.mainFragmentFollow_listView)).getChildCount());

        // 10003 follows nobody: only the users to follow
        m = main("13800000003");
        final MainFollowTabFragment g = tab(m, MainFollowTabFragment.class);
        final ListView suggested = g.getView().findViewById(R.id.mainFragmentFollow_listView2);
        await(() -> suggested.getAdapter() != null);
        assertEquals(3, suggested.getAdapter().getCount());
        // With nothing to show, the suggested users' list holds 3 entries and its scroll container
        // is visible.
        assertEquals(View.VISIBLE, g.getView().findViewById(R.id.mainFragmentFollow_scrollLL).getVisibility());
    }

}
