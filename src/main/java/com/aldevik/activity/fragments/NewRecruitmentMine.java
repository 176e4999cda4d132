/*
 * Overrides only getType; everything else comes from RecruitmentMineFragment.
 */
package com.aldevik.activity.fragments;

/**
 * 招聘任务里的“我的”：只列自己发表的招聘帖子（type 2）。
 */
public class NewRecruitmentMine extends RecruitmentMineFragment {

    /**
     * Built from the simple class name, so renaming the class changes the tag.
     */
    public static final String TAG = NewRecruitmentMine.class.getSimpleName();

    @Override
    protected String getType() {
        return "2";
    }
}
