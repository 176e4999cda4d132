/*
 * Shows a city picker built from several parts: a list of areas shared through DataManager, a
 * letter bar that jumps the list, a grid of chosen cities, and a floating overlay that briefly
 * shows the touched letter. initContent either reuses the cached list, or rebuilds it with a
 * location placeholder at index 0 and fetches cities from the server; location then fills that
 * placeholder in place. Taps from the adapters go through select, which keeps up to five chosen
 * cities keyed by id. The OK and all buttons report the choice to OnAreaClickListener.
 */
package com.aldevik.fragment.tab;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnonor.libirary.fragment.BaseFragment;
import com.aldevik.activity.R;
import com.aldevik.adapter.AreaAdapter;
import com.aldevik.adapter.AreaGridAdapter;
import com.aldevik.bean.Area;
import com.aldevik.manager.DataManager;
import com.aldevik.manager.LocationManager;
import com.aldevik.manager.LocationManager.OnGetLocationListener;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.aldevik.view.ContentLayout;
import com.aldevik.view.ContentLayout.OnTryAgainClickListener;
import com.aldevik.view.MyLetterListView;
import com.aldevik.view.MyLetterListView.OnTouchingLetterChangedListener;
import com.alnonor.libirary.http.request.RequestCallBack;
import com.alnonor.libirary.utils.EmptyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaFragment extends BaseFragment implements OnClickListener,
		OnTouchingLetterChangedListener {

	/**
	 * Together these hide the letter overlay after a delay; OverlayThread is a Runnable posted on
	 * mHandler, not a separate thread.
	 */
	private Handler mHandler = new Handler();
	private OverlayThread mOverlayThread;

	/**
	 * Chosen cities keyed by Area id. The values are copies made in select, so later changes to
	 * the shared list items, such as the location row being renamed, leave a chosen entry as it
	 * was.
	 */
	private Map<Integer, Area> mSelectedAreas = new HashMap<Integer, Area>();
	/**
	 * The same object as element 0 of DataManager's list, so location changes it in place and only
	 * needs notifyDataSetChanged to refresh that row.
	 */
	private Area mLocationArea;

	private ContentLayout mLayoutContent;
	private GridView mGvDisplay;
	private AreaGridAdapter mAreaGridAdapter;
	private ListView mLvDisplay;
	private AreaAdapter mAreaAdapter;
	private MyLetterListView mLvLetter;
	private TextView mOverlay;
	private Button mBtnAll;
	private Button mBtnOk;

	private OnAreaClickListener mOnAreaClickListener;

	@Override
	public void onDetach() {
		if (mOverlayThread != null) {
			mHandler.removeCallbacks(mOverlayThread);
		}

		if (mOverlay != null) {
			mWindowManager.removeView(mOverlay);
		}

		super.onDetach();
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_area;
	}

	@Override
	protected void initViews() {
		mLayoutContent = (ContentLayout) findViewById(R.id.area_layout_content);

		mGvDisplay = (GridView) findViewById(R.id.area_gv_display);
		mLvDisplay = (ListView) findViewById(R.id.area_lv_display);
		mLvLetter = (MyLetterListView) findViewById(R.id.area_lv_letter);

		mBtnAll = (Button) findViewById(R.id.area_btn_all);
		mBtnOk = (Button) findViewById(R.id.area_btn_ok);
	}

	@Override
	protected void setListener() {
		mLayoutContent.setOnTryAgainClickListener(new OnTryAgainClickListener() {
			@Override
			public void onTry() {
				getArea();
			}
		});
		mLvLetter.setOnTouchingLetterChangedListener(this);

		mBtnAll.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		initOverlay();

		// When the cache is empty or holds only the placeholder, the placeholder is added after
		// clearArea and before the request. Fetched cities are then appended behind it, so index 0
		// stays the location row, which the else branch relies on.
		if (EmptyUtil.isEmpty(DataManager.getInstance(mContext).mAreas)
				|| DataManager.getInstance(mContext).mAreas.size() == 1) {
			// A refetch drops any selection given to setSelectedAreas, so a preset selection
			// survives only when the cached list is reused.
			mSelectedAreas.clear();
			DataManager.getInstance(mContext).clearArea();
			mLocationArea = new Area(-2, "定位中...", "☆");
			DataManager.getInstance(mContext).mAreas.add(mLocationArea);

			getArea();
		} else {
			// Reusing the cache skips the request and keeps the current selection.
			mLocationArea = DataManager.getInstance(mContext).mAreas.get(0);
			mLayoutContent.showContent();
		}

		List<Area> areas = new ArrayList<Area>(mSelectedAreas.values());
		mAreaGridAdapter = new AreaGridAdapter(mContext, this, areas);
		mGvDisplay.setAdapter(mAreaGridAdapter);
		// The grid is hidden while nothing is chosen.
		mGvDisplay.setVisibility(EmptyUtil.isEmpty(mSelectedAreas) ? View.GONE
				: View.VISIBLE);

		mAreaAdapter = new AreaAdapter(mContext, this,
				DataManager.getInstance(mContext).mAreas);
		mLvDisplay.setAdapter(mAreaAdapter);

		// With false, a city LocationManager already holds (id not -1) is reused; otherwise a new
		// location request is made.
		location(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.area_btn_all:
			if (null != mOnAreaClickListener) {
				mOnAreaClickListener.onClick(null);
			}
			break;
		case R.id.area_btn_ok:
			if (null != mOnAreaClickListener) {
				// The listener gets null both for the all button and for OK with nothing chosen,
				// so the two look the same to it. Otherwise it receives mSelectedAreas itself, not
				// a copy.
				if (EmptyUtil.isEmpty(mSelectedAreas)) {
					mOnAreaClickListener.onClick(null);
				} else {
					mOnAreaClickListener.onClick(mSelectedAreas);
				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// The list jumps only when DataManager has a position for the letter. The overlay is shown
		// either way, with a fixed label in place of the star used for the location row.
		if (DataManager.getInstance(mContext).mAreaSectionIndexers
				.containsKey(s)) {
			mLvDisplay.setSelection(DataManager.getInstance(mContext).mAreaSectionIndexers
					.get(s));
		}
		mOverlay.setText("☆".equals(s) ? "定位" : s);
		mOverlay.setVisibility(View.VISIBLE);
		// Removing the pending hide before posting restarts the delay. While the finger keeps
		// moving the overlay stays up, and it hides 800 ms after the last letter change.
		mHandler.removeCallbacks(mOverlayThread);
		mHandler.postDelayed(mOverlayThread, 800);
	}

	public void location(boolean refresh) {
		// Passing true forces a new request even when a city is cached. Meanwhile the row shows
		// the placeholder with id -2.
		if (LocationManager.getInstance().mLocationCityId != -1 && !refresh) {
			mLocationArea
					.setId(LocationManager.getInstance().mLocationCityId);
			mLocationArea.setName(LocationManager.getInstance().mLocationCityName);
			mLocationArea.setLetter("☆");
			mAreaAdapter.notifyDataSetChanged();
		} else {
			mLocationArea.setId(-2);
			mLocationArea.setName("定位中...");
			mLocationArea.setLetter("☆");
			mAreaAdapter.notifyDataSetChanged();
			LocationManager.getInstance().location(mContext, null,
					new OnGetLocationListener() {
						@Override
						public void onGetLocation(int id, String name,
								String letter) {
							// Writes into the shared list item and keeps the star letter whatever
							// letter the callback passes, so the row stays under the star section.
							mLocationArea.setId(id);
							mLocationArea.setName(name);
							mLocationArea.setLetter("☆");
							mAreaAdapter.notifyDataSetChanged();
						}
					});
		}
	}

	/**
	 * Replaces the selection with the given entries; null or empty leaves it empty. It does not
	 * refresh the grid; initContent builds the grid from this map unless it refetches and clears
	 * it first.
	 */
	public void setSelectedAreas(Map<Integer, Area> areas) {
		mSelectedAreas.clear();
		if (!EmptyUtil.isEmpty(areas)) {
			mSelectedAreas.putAll(areas);
		}
	}

	/**
	 * Toggles by id: a chosen city is removed, and a new one is added as a copy. With five already
	 * chosen, tapping a sixth only shows a toast. After each change the grid adapter is rebuilt
	 * from the map values and the list adapter is notified.
	 */
	public void select(Area area) {
		if (isSelected(area)) {
			mSelectedAreas.remove(area.getId());
		} else {
			if (mSelectedAreas.size() == 5) {
				Toast.makeText(mContext, "最多选择5个城市", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			mSelectedAreas.put(area.getId(),
					new Area(area.getId(), area.getName(), area.getLetter()));
		}
		mGvDisplay.setVisibility(EmptyUtil.isEmpty(mSelectedAreas) ? View.GONE
				: View.VISIBLE);

		List<Area> areas = new ArrayList<Area>(mSelectedAreas.values());
		mAreaGridAdapter = new AreaGridAdapter(mContext, this, areas);
		mGvDisplay.setAdapter(mAreaGridAdapter);

		mAreaAdapter.notifyDataSetChanged();
	}

	public boolean isSelected(Area area) {
		return mSelectedAreas.containsKey(area.getId());
	}

	/**
	 * The overlay is not focusable and not touchable, so touches reach the letter bar and list
	 * beneath it, and it starts invisible.
	 */
	private void initOverlay() {
		mOverlayThread = new OverlayThread();
		mOverlay = (TextView) mInflater.inflate(
				R.layout.include_area_overlay, null);
		mOverlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		mWindowManager.addView(mOverlay, lp);
	}

	/**
	 * On state 1, appends every city entry and then every hot entry behind whatever the shared
	 * list already holds, calls initArea, and sets a new AreaAdapter over that list. Any other
	 * state, or onError, shows the error layout, whose try-again button calls getArea again.
	 */
	private void getArea() {
		mLayoutContent.showLoading();
		RequestManager.getInstance(mContext).getRecruitsCity(
				new RequestCallBack<JSONObject>() {
					@Override
					public void onResult(JSONObject response) {
						if (response.optInt("state") == 1) {
							JSONObject data = response.optJSONObject("data");
							if (null != data) {
								JSONArray city = data.optJSONArray("city");
								if (null != city) {
									for (int i = 0; i < city.length(); i++) {
										JSONObject rt = city.optJSONObject(i);
										Area area = new Area(rt);
										DataManager.getInstance(mContext).mAreas.add(area);
									}
								}
								JSONArray hot = data.optJSONArray("hot");
								if (null != hot) {
									for (int i = 0; i < hot.length(); i++) {
										JSONObject rt = hot.optJSONObject(i);
										Area area = new Area(rt);
										DataManager.getInstance(mContext).mAreas.add(area);
									}
								}
							}
							DataManager.getInstance(mContext).initArea();

							if (null != mLvDisplay && null != mLayoutContent) {
								mAreaAdapter = new AreaAdapter(mContext,
										AreaFragment.this, DataManager
														.getInstance(mContext).mAreas);
								mLvDisplay.setAdapter(mAreaAdapter);
								mLayoutContent.showContent();
							}
						} else {
							if (null != mLayoutContent) {
								mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
							}
						}
					}

					@Override
					public void onReLogin() {
						ReLogin.reLogin(mContext);
					}

					@Override
					public void onError() {
						if (null != mLayoutContent) {
							mLayoutContent.showLoadingError(ContentLayout.Type.ERROR);
						}
					}
				});
	}

	public void setOnAreaClickListener(OnAreaClickListener listener) {
		this.mOnAreaClickListener = listener;
	}

	/**
	 * Receives null when nothing is chosen or all is pressed, otherwise the chosen cities keyed by
	 * id.
	 */
	public interface OnAreaClickListener {
		public void onClick(Map<Integer, Area> areas);
	}

	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			mOverlay.setVisibility(View.GONE);
		}
	}
}
