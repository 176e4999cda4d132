package com.aldevik.appb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.Screens;
import com.aldevik.StoreSignIn;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.MedalVisiblesActivity;
import com.aldevik.activity.activity.OnlineDecorationActivity;
import com.aldevik.activity.activity.OnlinemanagementActivity;
import com.aldevik.activity.activity.OnlinevaluationActivity;
import com.aldevik.stub.AppBServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The online store's pages: review state, theme colour, medals and reviews shown or hidden. */
@RunWith(RobolectricTestRunner.class)
public class OnlineShopTest {

    /** The state (medal or review) with the given id in the server's list. */
    private static int state(String list, int id) {
        for (JsonElement e : JsonParser.parseString(AppBServer.get().shopOf("mendian01")).getAsJsonObject().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().get("state").getAsInt();
            }
        }
        throw new AssertionError("no " + id);
    }

    private static View rowView(RecyclerView list, int position, int id) {
        Screens.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void themeMedalAndReviewAreSwitched() throws Exception {
        StoreSignIn.as("mendian01", "abc123456");
        OnlinemanagementActivity manage = Robolectric.buildActivity(OnlinemanagementActivity.class).setup().get();
        Screens.await(() -> manage.findViewById(R.id.text_shenhe).getVisibility() == View.GONE);
        manage.findViewById(R.id.wangdian_xiugai).performClick();
        OnlineDecorationActivity decoration = Screens.next(manage, OnlineDecorationActivity.class);
        Screens.await(() -> Screens.texts(decoration).contains("86"));

        decoration.findViewById(R.id.medal_visible_color).performClick();
        Dialog colours = ShadowDialog.getLatestDialog();
        colours.findViewById(R.id.relativelayout_blue).performClick();
        Screens.await(() -> AppBServer.get().shopOf("mendian01").contains("\"theme_color\":\"blue,#E0782FF\""));
        colours.findViewById(R.id.btn_mendian_color).performClick();

        decoration.findViewById(R.id.medal_visible).performClick();
        MedalVisiblesActivity medals = Screens.next(decoration, MedalVisiblesActivity.class);
        Screens.await(() -> Screens.texts(medals).contains("诚信门店"));
        assertTrue(Screens.texts(medals).containsAll(java.util.Arrays.asList("金牌门店", "已获得", "未获得")));
        // a medal not yet won reads in grey
        assertEquals(medals.getResources().getColor(R.color.gray),
                ((TextView) rowView(medals.findViewById(R.id.recycler_medalvisible), 2, R.id.text_jinpai_old)).getCurrentTextColor());
        rowView(medals.findViewById(R.id.recycler_medalvisible), 1, R.id.switch_jinpai).performClick();
        Screens.await(() -> state("medals", 10102) == 1);

        decoration.findViewById(R.id.mendian_evaluate).performClick();
        OnlinevaluationActivity reviews = Screens.next(decoration, OnlinevaluationActivity.class);
        Screens.await(() -> Screens.texts(reviews).contains("差评  1"));
        assertTrue(Screens.texts(reviews).containsAll(java.util.Arrays.asList("全部  3", "好评  1", "中评  1", "门店很热情，入职很顺利")));
        reviews.findViewById(R.id.relativelayout_three).performClick();
        Screens.await(() -> Screens.texts(reviews).contains("说好的返费没按时到"));
        assertTrue(Screens.texts(reviews).stream().noneMatch(t -> t.equals("门店很热情，入职很顺利")));
        rowView(reviews.findViewById(R.id.recycler_pingjia_all), 0, R.id.switch_ping).performClick();
        Screens.await(() -> state("evaluations", 3) == 1);
    }

    @Test
    public void medalSwitchedOnCanBeSwitchedOffAgain() throws Exception {
        StoreSignIn.as("mendian01", "abc123456");
        MedalVisiblesActivity medals = Robolectric.buildActivity(MedalVisiblesActivity.class).setup().get();
        RecyclerView list = medals.findViewById(R.id.recycler_medalvisible);
        Screens.await(() -> Screens.texts(medals).contains("诚信门店"));
        rowView(list, 1, R.id.switch_jinpai).performClick();
        Screens.await(() -> state("medals", 10102) == 1);
        Screens.await(() -> "已获得".equals(((TextView) rowView(list, 1, R.id.text_jinpai_old)).getText().toString()));
        rowView(list, 1, R.id.switch_jinpai).performClick();
        Screens.await(() -> state("medals", 10102) == 0);
    }

    @Test
    public void reviewSwitchedOnCanBeSwitchedOffAgain() throws Exception {
        StoreSignIn.as("mendian01", "abc123456");
        OnlinevaluationActivity reviews = Robolectric.buildActivity(OnlinevaluationActivity.class).setup().get();
        RecyclerView list = reviews.findViewById(R.id.recycler_pingjia_all);
        Screens.await(() -> Screens.texts(reviews).contains("差评  1"));
        reviews.findViewById(R.id.relativelayout_three).performClick();
        Screens.await(() -> Screens.texts(reviews).contains("说好的返费没按时到") && list.getAdapter().getItemCount() == 1);
        int[] redrawn = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0]++;
            }
        });
        rowView(list, 0, R.id.switch_ping).performClick();
        Screens.await(() -> state("evaluations", 3) == 1);
        // the switch's reply clears the rows and the reload fills them again
        Screens.await(() -> redrawn[0] >= 2 && list.getAdapter().getItemCount() == 1);
        rowView(list, 0, R.id.switch_ping).performClick();
        Screens.await(() -> state("evaluations", 3) == 0);
    }

    @Test
    public void storeWithInfoUnderReviewIsTold() throws Exception {
        StoreSignIn.as("mendian02", "qwe789012");
        OnlinemanagementActivity manage = Robolectric.buildActivity(OnlinemanagementActivity.class).setup().get();
        Screens.await(() -> manage.findViewById(R.id.text_shenhe).getVisibility() == View.VISIBLE);
    }
}
