/*
 * Overrides only getOrderType; everything else comes from RecruitmentPondFragment.
 */
package com.aldevik.activity.fragments;

/**
 * 招聘任务里的一个标签页：同城岗位（ordertype "2"）。
 */
public class NewRecruitmentCity extends RecruitmentPondFragment {

    /**
     * Built from the simple class name, so renaming the class changes the tag.
     */
    public static final String TAG = NewRecruitmentCity.class.getSimpleName();

    @Override
    protected String getOrderType() {
        return "2";
    }
}
