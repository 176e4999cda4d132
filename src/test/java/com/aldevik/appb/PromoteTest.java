/*
 * Robolectric tests that drive the poster, store-page and course screens by clicks, then check the
 * results on screen and in the record AppBServer keeps for the signed-in store. Each test opens a
 * screen directly or through fromHome. It follows every newly started activity with Screens.next,
 * and waits with Screens.await on loaded data or a server reply before the next click. shop()
 * parses the store's JSON again on every call, so a condition checked repeatedly sees each new
 * server-side change.
 */
package com.aldevik.appb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldevik.Screens;
import com.aldevik.StoreSignIn;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.ClassActivity;
import com.aldevik.activity.activity.ClassDetailActivity;
import com.aldevik.activity.activity.MinePageActivity;
import com.aldevik.activity.activity.PlayerActivity;
import com.aldevik.activity.activity.PosterActivity;
import com.aldevik.activity.activity.PosterDetailActivity;
import com.aldevik.activity.activity.ShareDetailActivity;
import com.aldevik.activity.fragments.PosterFragment;
import com.aldevik.stub.AppBServer;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Posters, the store page with its share poster, and courses. */
@RunWith(RobolectricTestRunner.class)
public class PromoteTest {

    /**
     * Runs before every test, so each screen loads and saves the same store's data.
     */
    @Before
    public void signIn() throws Exception {
        StoreSignIn.as("mendian01", "abc123456");
    }

    /**
     * Reads the store's record anew on each call rather than keeping a parsed copy, so a
     * Screens.await condition that calls it sees writes made since its previous check.
     */
    private static JsonObject shop() {
        return JsonParser.parseString(AppBServer.get().shopOf("mendian01")).getAsJsonObject();
    }

    /** The home tab's tile: the expired store's home also opens Membership, which is passed over. */
    private static <T extends Activity> T fromHome(int tile, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen starts an activity of its own once set up. Waiting for it means that
        // start is already queued when the tile is clicked; the loop below then drains it.
        Screens.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        main.findViewById(tile).performClick();
        // Takes queued starts in order, discarding every one that is not of the wanted class. The
        // matching intent is passed to the builder so the new screen gets the tile's extras.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(i.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, i).setup().get();
            }
        }
        // Reached when the queue runs dry with no match, so a tile that starts nothing, or only
        // other screens, fails here.
        throw new AssertionError("not started: " + type.getName());
    }

    /**
     * A view holder exists only after the list has laid that position out, so the lookup is
     * repeated under Screens.await. A position the adapter never reaches leaves the condition
     * false.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        Screens.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * A missing id gives a null view and a NullPointerException on getText; a non-TextView id
     * throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void postersByCategoryAndOneShared() {
        PosterActivity posters = fromHome(R.id.promotion_poster_home_title, PosterActivity.class);
        TabLayout tabs = posters.findViewById(R.id.tab_poster);
        // Tabs are built from loaded categories, so their number is known only after loading; with
        // three tabs, index 2 is the last one.
        Screens.await(() -> tabs.getTabCount() == 3);
        assertEquals("节日海报", tabs.getTabAt(2).getText().toString());
        ((ViewPager) posters.findViewById(R.id.vp_poster)).setCurrentItem(2);
        // Slots are indexed by each PosterFragment's cateId argument, so ids outside 0 to 2 would
        // overflow the array. A fragment whose view or grid is not built yet counts 0.
        int[] counts = new int[3];
        Screens.await(() -> {
            for (Fragment f : posters.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof PosterFragment)) continue;
                RecyclerView grid = f.getView() == null ? null : f.getView().findViewById(R.id.rv_poster);
                counts[f.getArguments().getInt("cateId")] = grid == null ? 0 : grid.getAdapter().getItemCount();
            }
            // Only the first category, with four posters, and the selected third, with one, are
            // required; the middle page may not have loaded.
            return counts[0] == 4 && counts[2] == 1;
        });
        // Found by cateId rather than by position, so the fragment manager's list order does not
        // matter.
        Fragment festival = posters.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PosterFragment && f.getArguments().getInt("cateId") == 2).findFirst().get();
        row(festival.getView().findViewById(R.id.rv_poster), 0).itemView.performClick();

        PosterDetailActivity detail = Screens.next(posters, PosterDetailActivity.class);
        // The single festival poster carries id 3, which is also the key its share is stored under
        // below.
        assertEquals(3, detail.getIntent().getIntExtra("id", 0));
        Screens.await(() -> "安心人力".equals(text(detail, R.id.tv_ambassador_detail_name)));
        detail.findViewById(R.id.tv_poster_detail_share).performClick();
        AlertDialog share = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 2 of the share dialog is the choice that records a share on the server.
        shadowOf(share).clickOnItem(2);
        Screens.await(() -> shop().getAsJsonObject("shares").has("3"));
        // Exactly one, so the share was counted once and not repeated while the test waited.
        assertEquals(1, shop().getAsJsonObject("shares").get("3").getAsInt());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void storePageFeaturesAJobThenItsPosterIsRenamed() {
        MinePageActivity page = Robolectric.buildActivity(MinePageActivity.class).setup().get();
        // Waits for one job title only, then checks the other row texts at once.
        Screens.await(() -> Screens.texts(page).contains("物流分拣员"));
        assertTrue(Screens.texts(page).containsAll(java.util.Arrays.asList("电子厂普工", "江苏-苏州", "4500-6000元/月")));
        page.findViewById(R.id.tv_page_poster).performClick();
        // With no featured job yet, the poster button is refused with this toast instead of
        // opening the poster.
        assertEquals("您还没有设置主推岗位,不能生成朋友圈海报", ShadowToast.getTextOfLatestToast());

        RecyclerView jobs = page.findViewById(R.id.rv_page);
        // The row's main area, not the switch, features job 1. The switch is then read from a
        // holder looked up again, since the row may be rebound after the change.
        row(jobs, 1).itemView.findViewById(R.id.ll_page_item_main).performClick();
        Screens.await(() -> ((Switch) row(jobs, 1).itemView.findViewById(R.id.sw_page_item)).isChecked());
        // zhutui is a JSON array of featured job ids; after one feature it holds only 5002.
        assertEquals("[5002]", shop().get("zhutui").toString());

        page.findViewById(R.id.tv_page_poster).performClick();
        // With a job featured, the same button now opens the share-poster screen.
        ShareDetailActivity poster = Screens.next(page, ShareDetailActivity.class);
        poster.findViewById(R.id.tv_poster_detail_change).performClick();
        // The rename editor is a PopupWindow, so it is found through the application's shadow
        // rather than the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_popup_poster_name)).setText("安心人力朝阳店");
        popup.getContentView().findViewById(R.id.tv_popup_poster_save).performClick();
        Screens.await(() -> "安心人力朝阳店".equals(text(poster, R.id.tv_ambassador_detail_name)));
        // The name is first awaited on screen and then read back as the store's nick, so both the
        // local refresh and the save are covered.
        assertEquals("安心人力朝阳店", shop().get("nick").getAsString());
    }

    @Test
    public void courseIsPlayedViewedAndLiked() {
        // Every media source reports a 20000 ms duration and no preparation delay, so the player
        // can prepare without a real video file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        ClassActivity classes = fromHome(R.id.learning_community_home_title, ClassActivity.class);
        Screens.await(() -> Screens.texts(classes).contains("门店入门"));
        row(classes.findViewById(R.id.rv_class), 0).itemView.performClick();
        ClassDetailActivity series = Screens.next(classes, ClassDetailActivity.class);
        Screens.await(() -> Screens.texts(series).contains("接单与送工"));
        // Read count 12 and like count 3 are the baseline; one view and one like should turn them
        // into 13 and 4 at the end.
        assertTrue(Screens.texts(series).containsAll(java.util.Arrays.asList("如何发布招聘", "阅读 12  点赞 3", "视频课程")));

        row(series.findViewById(R.id.srl_class_detail_rv), 0).itemView.performClick();
        PlayerActivity player = Screens.next(series, PlayerActivity.class);
        Screens.await(() -> "如何发布招聘".equals(text(player, R.id.tv_player_name)));
        // The lesson starts unliked; after one click the label switches to the cancel text and the
        // count goes from 3 to 4.
        assertEquals("点赞", text(player, R.id.tv_zan_player));
        // the lesson counts as watched 7 s after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // viewed lists watched lesson ids; lesson 101 is the one just opened.
        Screens.await(() -> shop().get("viewed").toString().equals("[101]"));
        player.findViewById(R.id.zan_player).performClick();
        Screens.await(() -> "取消点赞".equals(text(player, R.id.tv_zan_player)));
        assertEquals("4", text(player, R.id.tv_player_zan));

        // This tab drops the watched lesson. The other tab then shows the updated counts and no
        // longer lists the lesson that was not opened.
        series.findViewById(R.id.tv_class_not).performClick();
        Screens.await(() -> !Screens.texts(series).contains("如何发布招聘"));
        series.findViewById(R.id.tv_class_done).performClick();
        Screens.await(() -> Screens.texts(series).contains("阅读 13  点赞 4"));
        assertTrue(Screens.texts(series).stream().noneMatch(t -> t.equals("接单与送工")));
    }
}
