/*
 * Draws a row of size indicators in which the one at selected shows the blue square and the rest
 * show the resource drawable. The layout and drawable default to the indicator item and the white
 * square, and the three-argument constructor replaces them. setSelected moves the highlight, and
 * setSize changes the count and moves the highlight back to the first item; each rebinds all
 * items.
 */
package com.quarivan.datingapp.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarivan.datingapp.R;

public class IndicatorCircleAdapter extends RecyclerView.Adapter<IndicatorCircleAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first indicator is lit before setSelected is called. A value outside 0
     * to size-1 lights none.
     */
    private int selected;
    private int size, layout = R.layout.indicator_item , resource = R.drawable.white_square;

    public IndicatorCircleAdapter(int size ) {
        this.size = size;
    }

    public IndicatorCircleAdapter(int size, int layout,int resource) {
        this.size = size;
        this.layout = layout;
        this.resource = resource;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params on the item layout's root are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (selected == position) {
            holder.item.setImageResource(R.drawable.blue_square);
        } else {

            holder.item.setImageResource(resource);
        }
    }

    @Override
    public int getItemCount() {
        return this.size;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void setSize(int size) {
        this.size = size;
        selected = 0;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item)
        ImageView item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
