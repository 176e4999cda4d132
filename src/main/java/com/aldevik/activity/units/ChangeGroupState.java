package com.aldevik.activity.units;

/**
 * 筛选分组里的多选项被勾选/取消时，把选项名、所在分组和新的勾选状态报给宿主
 */
public interface ChangeGroupState {
    void change(String name, int groupPosition, boolean checked);
}
