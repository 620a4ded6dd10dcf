/*
 * Backs an expandable list with a list of group labels and a map from each label to its child
 * labels. Each lookup turns a group position into its label through groups, then into children
 * through the map. The group and child rows both go through row, which inflates a one-text layout
 * only when no recycled view is passed and then writes the label into its text1 view. Group and
 * child ids are their positions.
 */
package com.evravan.gseballmcq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * Download's list: one group per subject, and the subject's files as its children.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> groups;
	private Map<String, List<String>> children;

	public ExpandableListAdapter(Context context, List<String> groups,
			Map<String, List<String>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	public Object getChild(int groupPosition, int childPosition) {
		// Every group label needs an entry in children; a label with no entry makes the map lookup
		// give null and this line throw, and getChildrenCount has the same need.
		return children.get(groups.get(groupPosition)).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		// The id restarts at 0 in each group, so two children in different groups can share an id.
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_list_item_1, convertView, parent,
				(String) getChild(groupPosition, childPosition));
	}

	public int getChildrenCount(int groupPosition) {
		return children.get(groups.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_expandable_list_item_1, convertView,
				parent, (String) getGroup(groupPosition));
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private View row(int layout, View convertView, ViewGroup parent, String text) {
		if (convertView == null) {
			// Passing false leaves the new row unattached, because the expandable list adds the
			// returned view to its parent itself.
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
		// A recycled row is reused as it is, with only its text replaced.
		return convertView;
	}
}
