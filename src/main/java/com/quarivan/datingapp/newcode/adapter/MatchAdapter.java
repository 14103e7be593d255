/*
 * Backs a list view of chat matches. addData replaces the rows with a copy of the given list and
 * refreshes, and getView binds each MessagedMatch's name, last message and avatar into a reused
 * row_chat_list_item row. An item whose seen value is 0 is drawn highlighted, with a thicker
 * avatar border and black text. Taps are forwarded through the ItemClickListener from
 * setItemClickListener, which may be left null.
 */
package com.quarivan.datingapp.newcode.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.newcode.model.MessagedMatch;
import com.quarivan.datingapp.view.custom.AvenirBlackTextView;
import com.quarivan.datingapp.view.custom.AvenirHeavyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MatchAdapter extends BaseAdapter {

    private static final String TAG = "MatchAdapter";
    /**
     * Starts empty, so getCount returns 0 before the first addData.
     */
    private List<MessagedMatch> mItemList = new ArrayList<>();
    private Activity activity;
    private ItemClickListener itemClickListener;
    private LayoutInflater inflater = null;
    public MatchAdapter(Activity context) {
        this.activity = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {
        return mItemList.size();
    }

    /**
     * Returns the live backing list, not a copy, so edits made through it bypass
     * notifyDataSetChanged.
     */
    public List<MessagedMatch> getData(){
        return mItemList;
    }
    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addData(List<MessagedMatch> data) {
        // Copies the list, so later changes to the caller's list don't alter the rows until
        // addData is called again.
        mItemList = new ArrayList<>(data);
        notifyDataSetChanged();
    }
    public interface ItemClickListener {
        void onUserClick(MessagedMatch user);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Reuses the recycled row when there is one, so every view property below has to be set on
        // each call or the previous item's state would remain.
        if (view == null) {
            view = inflater.inflate(R.layout.row_chat_list_item, null);
        }
        final CircleImageView imageAvatar = view.findViewById(R.id.image_avatar);
        final AvenirBlackTextView name = view.findViewById(R.id.name);
        final AvenirHeavyTextView lastMessage = view.findViewById(R.id.last_message);

        name.setText(mItemList.get(position).getName());
        lastMessage.setText(mItemList.get(position).getLastMessage());
        Glide.with(view.getContext())
                .load(mItemList.get(position).getImage())
                .placeholder(R.drawable.ic_place_holder)
                .error(R.drawable.ic_place_holder)
                .thumbnail(0.07f)
                .into(imageAvatar);
        // A seen value of 0 means not yet seen and gets border width 7 with black text. Both
        // branches set the border and the colour because a recycled row carries the previous
        // item's style.
        if (mItemList.get(position).getSeen() == 0) {
            imageAvatar.setBorderWidth(7);
            lastMessage.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            imageAvatar.setBorderWidth(0);
            lastMessage.setTextColor(activity.getResources().getColor(R.color.silver));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Only the row's views are reset here; the item's seen value stays 0, so a
                    // later rebind draws it highlighted again until new data arrives.
                    if (mItemList.get(position).getSeen()==0){
                        imageAvatar.setBorderWidth(0);
                        lastMessage.setTextColor(activity.getResources().getColor(R.color.silver));
                    }

                    itemClickListener.onUserClick(mItemList.get(position));
                }
            }
        });
        return view;
    }
}
