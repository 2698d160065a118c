/*
 * Reuses the string-list popup adapter to show nameList one name per row; only nameList and the
 * listener are handed to the parent constructor.
 */
package com.landevel.youqu.adapter;

import com.landevel.youqu.listener.MyItemClickListener;

import java.util.List;
import java.util.Map;

/**
 * 考试分类弹窗：nameList 与 idList 按位置一一对应，每行显示一个分类名称（点击后由调用方按位置取 id）
 */
public class PopupWindowAdapter1 extends PopupWindowAdapter {

    public PopupWindowAdapter1(List<String> nameList, List<String> idList, List<Map<String, String>> mapList, MyItemClickListener listener) {
        super(nameList, listener);
    }
}
