/*
 * Feeds an expandable list where each group is a date header and each child is a time slot with a
 * radio button. Children are found by using the group's header object as the key into
 * listDataChild. One selection across all groups is kept in childCheckedState as a group and child
 * position pair. A tap on either the radio button or the row replaces that pair and passes it to
 * the hosting activity when it is a SelfSalesActivity. The list is then redrawn so only that child
 * shows as checked.
 */
package com.galnorex.pos.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnorex.pos.R;
import com.galnorex.pos.SelfSalesActivity;
import com.galnorex.pos.model.ExpandChildData;
import com.galnorex.pos.model.ExpandParentData;
import com.galnorex.pos.model.RadioButtonExpandList;

import java.util.HashMap;
import java.util.List;

public class ShipperTimeSlotExpandAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    /**
     * Group headers in display order; each one is also the key into listDataChild.
     */
    List<ExpandParentData> listDataHeader;
    HashMap<ExpandParentData, List<ExpandChildData>> listDataChild;
    /**
     * Null until the first tap, so no child is checked at start; the selection is stored by
     * position rather than in the views, so it survives collapsing and expanding groups.
     */
    RadioButtonExpandList childCheckedState = null;

    public ShipperTimeSlotExpandAdapter(Activity activity, List<ExpandParentData> listDataHeader,
                                        HashMap<ExpandParentData, List<ExpandChildData>> listChildData) {
        this.activity = activity;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        if (this.listDataHeader == null || this.listDataChild == null)
            return null;
        // Returns null when either collection is missing; getChildView then leaves the text of a
        // recycled view unchanged.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within their group, which matches hasStableIds returning
        // false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ExpandChildData child = (ExpandChildData) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout params on the item layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.listitem_shipper_time, null);
        }
        LinearLayout layoutTime = (LinearLayout)convertView.findViewById(R.id.parentTime);
        TextView txtListChild = (TextView) convertView.findViewById(R.id.textTime);
        RadioButton rbTime = (RadioButton) convertView.findViewById(R.id.radioButton);
        //check apakah object sesuai dengan List Group position dan Child Position nya
        try {
            // Reset first, because a recycled view may still be checked from another child.
            rbTime.setChecked(false);
            if (((this.childCheckedState != null) && (this.childCheckedState.getGroupPosition() == groupPosition)
                   && (this.childCheckedState.getChildPosition() ==  childPosition))) {
                rbTime.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The radio button and the row container set the same selection, so a tap on either one
        // picks this slot.
        rbTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childCheckedState = new RadioButtonExpandList(groupPosition, childPosition);
                // setData runs before the redraw so the activity receives the same pair the views
                // are about to show.
                setData();
                notifyDataSetChanged();
            }
        });
        layoutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                childCheckedState = new RadioButtonExpandList(groupPosition, childPosition);
                setData();
                notifyDataSetChanged();
            }
        });
        if (child != null) {
            txtListChild.setText(child.getTitle());
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if (this.listDataHeader != null && this.listDataChild != null)
            count = count + this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (this.listDataHeader != null)
            return this.listDataHeader.get(groupPosition);
        return null;
    }

    @Override
    public int getGroupCount() {
        int count = 0;
        if (this.listDataHeader != null)
            count = count + this.listDataHeader.size();

        return count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandParentData headerTitle = (ExpandParentData) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Group rows use the date layout and show only the header's title.
            convertView = inflater.inflate(R.layout.listitem_shipper_date, null);
        }
        TextView txtListParent = (TextView) convertView.findViewById(R.id.textDate);
        if (headerTitle != null) {
            txtListParent.setText(headerTitle.getTitle());
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void setData(){
        // Activities of any other type get no notice of the selection, which then exists only in
        // this adapter.
        if(activity instanceof SelfSalesActivity){
            ((SelfSalesActivity)activity).setSelectedTimeSlot(childCheckedState);
        }
    }
}
