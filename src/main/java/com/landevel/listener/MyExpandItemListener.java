/*
 * Declares the callback for a click on an expandable list item, passing the item's people list.
 */
package com.landevel.listener;

import android.view.View;

import com.landevel.adapter.BreakThroughListAdapter;

import java.util.List;

public interface MyExpandItemListener {
	void onItemClick(View v, List<BreakThroughListAdapter.PeopleListItem> peopleList);
}
