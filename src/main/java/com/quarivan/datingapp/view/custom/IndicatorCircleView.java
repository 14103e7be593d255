/*
 * Row or column of indicator dots built as a RecyclerView whose items come from an
 * IndicatorCircleAdapter. One of the init overloads must run before setSize, setSelected or
 * getAdapter, because only init assigns the adapter field; before that, the setters would throw on
 * a null adapter and getAdapter returns null. After init, the count and selected index are
 * forwarded to the adapter.
 */
package com.quarivan.datingapp.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarivan.datingapp.view.adapter.IndicatorCircleAdapter;

public class IndicatorCircleView extends RecyclerView {
    private IndicatorCircleAdapter adapter;
    private int size, selected;


    public IndicatorCircleView(Context context) {
        super(context);
    }

    public IndicatorCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Default variant: the adapter gets only the count, and a fixed 2 is handed to
     * SpaceItemDecoration.
     */
    public void init(Context context, int orientation, int size) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, orientation, false);
        setLayoutManager(mLayoutManager);
        adapter = new IndicatorCircleAdapter(size);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(2);
        addItemDecoration(itemDecoration);
        setAdapter(adapter);

    }

    /**
     * divider is halved with integer division, so divider 5 gives 2. Each call adds a new
     * decoration with addItemDecoration, so calling init again keeps the earlier one as well.
     */
    public void init(Context context, int orientation, int size, int layout, int resource, int divider) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, orientation, false);
        setLayoutManager(mLayoutManager);
        adapter = new IndicatorCircleAdapter(size,layout,resource);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(divider / 2);
        addItemDecoration(itemDecoration);
        setAdapter(adapter);

    }

    public void setSize(int size) {
        this.size = size;
        adapter.setSize(size);
    }

    /**
     * The local copy is kept alongside the adapter's; the adapter is what the drawn items read.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        adapter.setSelected(selected);
    }


    /**
     * Covariant override that returns the typed adapter from the field, so callers need no cast;
     * it is null until init runs.
     */
    @Override
    public IndicatorCircleAdapter getAdapter() {
        return adapter;
    }

}
