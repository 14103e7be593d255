/*
 * Indicator strip built as a RecyclerView backed by an IndicatorLineAdapter, with the same call
 * order as the circle version. init must run first, since setSize, setSelected and getAdapter all
 * depend on the adapter field that only init assigns. Later updates to the count or selected index
 * go straight to the adapter.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarivan.datingapp.view.adapter.IndicatorLineAdapter;

public class IndicatorLineView extends RecyclerView {
    private IndicatorLineAdapter adapter;
    private int size, selected;


    public IndicatorLineView(Context context) {
        super(context);
    }

    public IndicatorLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Default variant: only the count reaches the adapter, and SpaceItemDecoration gets a fixed 2.
     */
    public void init(Context context, int orientation, int size) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, orientation, false);
        setLayoutManager(mLayoutManager);
        adapter = new IndicatorLineAdapter(size);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(2);
        addItemDecoration(itemDecoration);
        setAdapter(adapter);

    }

    /**
     * Integer halving of divider drops odd remainders: 7 becomes 3. Calling init again adds a
     * further decoration rather than replacing the first.
     */
    public void init(Context context, int orientation, int size, int layout, int resource, int divider) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, orientation, false);
        setLayoutManager(mLayoutManager);
        adapter = new IndicatorLineAdapter(size, layout, resource);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(divider / 2);
        addItemDecoration(itemDecoration);
        setAdapter(adapter);

    }

    public void setSize(int size) {
        this.size = size;
        adapter.setSize(size);
    }

    /**
     * The selected index is stored locally and also pushed to the adapter, which drives what is
     * shown.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        adapter.setSelected(selected);
    }


    /**
     * Returns the typed field rather than RecyclerView's stored adapter; null before init.
     */
    @Override
    public IndicatorLineAdapter getAdapter() {
        return adapter;
    }


}
