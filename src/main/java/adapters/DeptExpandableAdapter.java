/*
 * Feeds an ExpandableListView with one row per department name and, under each, the service names
 * stored for that name in childMap. Group and child lookups both go through
 * groupNames.get(position) and then childMap.get(name), and every row is a single system text
 * layout filled by textRow. Both collections are held as given, so whoever owns them must leave
 * them unchanged or notify the adapter after a change.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Department names as groups; each group's children are that department's service names, looked
 * up in childMap by the group's name.
 */
public class DeptExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groupNames;
    /**
     * Keyed by the exact strings in groupNames; every group name needs an entry here, because
     * getChildrenCount and getChild use the lookup result directly.
     */
    private HashMap<String, List<String>> childMap;

    public DeptExpandableAdapter(Context context, List<String> groupNames, HashMap<String, List<String>> childMap) {
        this.context = context;
        this.groupNames = groupNames;
        this.childMap = childMap;
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childMap.get(groupNames.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childMap.get(groupNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are simply positions, which is why hasStableIds reports false: an id follows the
        // slot, not the item in it.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return textRow(android.R.layout.simple_expandable_list_item_1, convertView, parent, getGroup(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return textRow(android.R.layout.simple_list_item_1, convertView, parent, getChild(groupPosition, childPosition));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Reuses convertView when the list hands one back and inflates only for a fresh row; both
     * system layouts used here expose their text view as android.R.id.text1.
     */
    private View textRow(int layout, View convertView, ViewGroup parent, Object text) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText("" + text);
        return convertView;
    }
}
