/*
 * Reuses the recruitment pond page unchanged and sends ordertype "1" in both its first request and
 * its paged requests.
 */
package com.aldevik.activity.fragments;

/**
 * 招聘任务里的一个标签页：招聘池里的岗位（ordertype "1"）。
 */
public class NewRecruitmentPond extends RecruitmentPondFragment {

    public static final String TAG = NewRecruitmentPond.class.getSimpleName();

    @Override
    protected String getOrderType() {
        return "1";
    }
}
