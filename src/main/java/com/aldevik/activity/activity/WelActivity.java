/*
 * Shows a one-time guide pager of images before the main screen. onCreate reads the "first_open"
 * flag through SpUtil: if it is set, the activity finishes at once; otherwise init builds the
 * pager from getData and wires a button that opens MainActivity and stores the flag. The page
 * listener shows that button on the last page only, and the back key is swallowed, so the button
 * is the only way out of the guide.
 */
package com.aldevik.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.aldevik.activity.BaseActivity;
import com.aldevik.activity.MainActivity;
import com.aldevik.activity.R;
import com.aldevik.activity.units.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 引导程序窗口
 *
 */
public class WelActivity extends BaseActivity {

    /**
     * Page list shared by the adapter and the page listener. Each entry holds a "resid" image
     * resource and the "view" ImageView that displays it.
     */
    ViewPager viewPager;
    List<Map<String, Object>> data;
    ViewPagerAdapter adapter;
    private Button mBtn_next;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wel);
        boolean isFirstOpen = SpUtil.getBoolean(WelActivity.this, "first_open");
        if (isFirstOpen) {
            finish();
            return;
        } else {
            init();
        }
    }

    public void init() {

        viewPager = (ViewPager) findViewById(R.id.mypager);
        data = getData();
        adapter = new ViewPagerAdapter(data);
        viewPager.setAdapter(adapter);
        mBtn_next = (Button) findViewById(R.id.bt_next);
        mBtn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WelActivity.this, MainActivity.class);
                startActivity(intent);
                // The flag is stored after MainActivity is started. This activity is then finished.
                SpUtil.putBoolean(WelActivity.this, "first_open", true);
                finish();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The next button is shown only on the last page. Every other position hides it
                // again.
                if (position == data.size() - 1) {
                    mBtn_next.setVisibility(View.VISIBLE);
                }
                if (position != data.size() - 1 && mBtn_next.getVisibility() == View.VISIBLE) {
                    mBtn_next.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageSelected(int position) {
                // Same rule as onPageScrolled, applied when a page settles. With the single entry
                // getData builds, position 0 is also the last page, so the button shows right
                // away.
                if (position == data.size() - 1) {
                    mBtn_next.setVisibility(View.VISIBLE);
                }
                if (position != data.size() - 1 && mBtn_next.getVisibility() == View.VISIBLE) {
                    mBtn_next.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Builds one entry per guide page, and the list size sets both getCount and which position
     * counts as last. Each page gets one ImageView, created here and reused every time the adapter
     * instantiates that position.
     */
    public List<Map<String, Object>> getData() {
        List<Map<String, Object>> data = new ArrayList<>();
        Map<String, Object> map;
        map = new HashMap<>();
        map.put("resid", R.mipmap.indicator_1);
        map.put("view", new ImageView(this));
        data.add(map);
        return data;
    }

    public class ViewPagerAdapter extends PagerAdapter {

        List<Map<String, Object>> viewLists;

        public ViewPagerAdapter(List<Map<String, Object>> views) {
            viewLists = views;
        }

        @Override
        public int getCount() {
            return viewLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the stored ImageView itself as the page key, so comparing
            // identity is enough.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Takes the same stored ImageView that instantiateItem added and removes it from the
            // pager. It stays in the list and is added again if the pager returns to that
            // position.
            ImageView imageView = (ImageView) viewLists.get(position).get("view");
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ((ViewPager) container).removeView(imageView);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView imageView = (ImageView) viewLists.get(position).get("view");
            int resid = (int) viewLists.get(position).get("resid");
            // The (int) cast depends on getData storing an Integer resource id under "resid".
            // Glide loads that resource into the stored view.
            Glide.with(WelActivity.this).load(resid).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ((ViewPager) container).addView(imageView, 0);
            return viewLists.get(position).get("view");
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back does nothing here, and every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
