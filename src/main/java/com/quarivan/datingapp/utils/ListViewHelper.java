package com.quarivan.datingapp.utils;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHelper {
    public static void getListViewSize(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {
            // no adapter, nothing to measure
            return;
        }
        // sum the measured heights of all items
        int totalHeight = 0;
        for (int i = 0; i < myListAdapter.getCount(); i++) {
            View listItem = myListAdapter.getView(i, null, myListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // apply the items' height plus the dividers between them
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        params.height = totalHeight + (myListView.getDividerHeight() * Math.max(0, myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
        // log the total item height
        Log.i("height of listItem:", String.valueOf(totalHeight));
    }
}
