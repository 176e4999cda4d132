/*
 * Lets the user pick a recruitment post in two steps, first a parent category and then one of the
 * posts under it, and returns both ids and names to the caller as an OK result. getAllPosts
 * fetches the tree for the company name passed in the intent. It fills the parent list, a map from
 * parent id to its posts, and the ids the company has already published. Back, from the button or
 * the system key, returns from the post list to the parent list before it closes the screen.
 */
package com.aldevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.aldevik.BaseActivity;
import com.aldevik.adapter.ReleaseRecruitPostAdapter;
import com.aldevik.bean.ReleaseRecruitPost;
import com.aldevik.dialog.LoadingDialog;
import com.aldevik.manager.RequestManager;
import com.aldevik.util.ReLogin;
import com.alnonor.libirary.http.request.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReleaseRecruitChoosePostActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mIvBack;
	private ListView mLvParent;
	private ListView mLvSon;

	private Context mContext;
	private LoadingDialog mLoadingDialog;

	private String mCompanyName;
	/**
	 * Ids of posts the company has already published; picking one of these in the second step is
	 * refused.
	 */
	private List<Integer> mMyPostIds = new ArrayList<Integer>();
	private List<ReleaseRecruitPost> mPosts = new ArrayList<ReleaseRecruitPost>();
	/**
	 * Child posts keyed by parent id; a parent gets an entry only if the response lists at least
	 * one child for it.
	 */
	private Map<Integer, List<ReleaseRecruitPost>> mPostSons = new HashMap<Integer, List<ReleaseRecruitPost>>();
	/**
	 * The parent chosen in the first step, used to fill the parentId and parentName extras in the
	 * second.
	 */
	private ReleaseRecruitPost mPost;

	@Override
	public void onBackPressed() {
		if(mLvParent.getVisibility() == View.VISIBLE){
			finish();
		}else{
			mLvParent.setVisibility(View.VISIBLE);
			mLvSon.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected int getContentView() {
		return R.layout.activity_release_recruit_choose_post;
	}

	@Override
	protected void initViews() {
		mIvBack = (ImageView) findViewById(R.id.release_recruit_choose_post_iv_back);
		mLvParent = (ListView) findViewById(R.id.release_recruit_choose_post_lv_parent);
		mLvSon = (ListView) findViewById(R.id.release_recruit_choose_post_lv_son);

	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		mContext = this;
		mLoadingDialog = new LoadingDialog(mContext);
		
		mCompanyName = getIntent().getStringExtra("companyName");

		getAllPosts();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_recruit_choose_post_iv_back:
			if(mLvParent.getVisibility() == View.VISIBLE){
				finish();
			}else{
				mLvParent.setVisibility(View.VISIBLE);
				mLvSon.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}
	
	// First pick selects a parent category, second pick selects one of its posts
	public void onItemClick(ReleaseRecruitPost post){
		// Which list is visible decides the step: if the parent list is showing, the tapped item
		// is a category.
		if(mLvParent.getVisibility() == View.VISIBLE){
			mPost = post;
			mLvParent.setVisibility(View.GONE);
			mLvSon.setVisibility(View.VISIBLE);
			mLvSon.setAdapter(new ReleaseRecruitPostAdapter(mContext, mPostSons.get(post.getId())));
		}else{
			// Compared by post id against the myjobitems ids loaded in getAllPosts.
			if(mMyPostIds.contains(post.getId())){
				Toast.makeText(mContext, "已经发布过该岗位招聘,一个企业只能发布一个相同的岗位", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("parentId", mPost.getId());
			intent.putExtra("parentName", mPost.getName());
			intent.putExtra("sonId", post.getId());
			intent.putExtra("sonName", post.getName());
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
	
	private void getAllPosts() {
		mLoadingDialog.show();
		RequestManager.getInstance(mContext).getAllPosts(mCompanyName, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				if(result.optInt("state") == 1){
					// Each parent item may carry its own items array of children, read in the
					// inner loop below.
					JSONArray posts = result.optJSONObject("data").optJSONArray("items");
					if(posts != null){
						for(int i=0;i<posts.length();i++){
							JSONObject post = posts.optJSONObject(i);
							ReleaseRecruitPost re_post = new ReleaseRecruitPost(post.optInt("id"), post.optString("name"));
							mPosts.add(re_post);
							
							JSONArray postItems = post.optJSONArray("items");
							if(postItems != null){
								for(int j=0;j<postItems.length();j++){
									JSONObject postItem = postItems.optJSONObject(j);
									ReleaseRecruitPost re_postItem = new ReleaseRecruitPost(postItem.optInt("id"), postItem.optString("name"));
									
									// Appends to an existing list, so a parent id repeated in the
									// response merges its children under one key.
									if(mPostSons.containsKey(re_post.getId())){
										List<ReleaseRecruitPost> list = mPostSons.get(re_post.getId());
										list.add(re_postItem);
									}else{
										List<ReleaseRecruitPost> list = new ArrayList<ReleaseRecruitPost>();
										list.add(re_postItem);
										
										mPostSons.put(re_post.getId(), list);
									}
								}
							}
						}
					}
					
					// Already-published posts are read from "data" beside the parents.
					JSONArray postsMy = result.optJSONObject("data").optJSONArray("myjobitems");
					if(postsMy != null){
						for(int i=0;i<postsMy.length();i++){
							JSONObject postMy = postsMy.optJSONObject(i);
							mMyPostIds.add(postMy.optInt("id"));
						}
					}
					
				}else{
					Toast.makeText(mContext, result.optString("msg"), Toast.LENGTH_SHORT).show();
				}
				
				// Set on every result, including a failed state, in which case the list shows
				// whatever mPosts already holds.
				mLvParent.setAdapter(new ReleaseRecruitPostAdapter(mContext, mPosts));
			}
			
			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				ReLogin.reLogin(mContext);
				
			}
			
			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
