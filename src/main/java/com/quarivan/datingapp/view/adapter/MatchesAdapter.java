/*
 * Lists messaged matches in a ListView, one row per MessagedMatch with avatar, name, last message
 * and an unread dot. Tapping a row opens ChatActivity for that match. addData replaces the whole
 * list and redraws it. Rows keep their looked-up views in a ViewHolder stored in the row's tag, so
 * a recycled row skips the lookups. The user id is read from preferences once, in the constructor.
 */
package com.quarivan.datingapp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarivan.datingapp.ChatActivity;
import com.quarivan.datingapp.R;
import com.quarivan.datingapp.models.User;
import com.quarivan.datingapp.newcode.model.MessagedMatch;
import com.quarivan.datingapp.preference.PreferenceConnector;
import com.quarivan.datingapp.view.custom.AvenirBlackTextView;
import com.quarivan.datingapp.view.custom.AvenirHeavyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MatchesAdapter extends BaseAdapter {

    private Context context;
    private String userId;
    /**
     * Replaced, not copied, by addData, so later changes to the caller's list show up at the next
     * redraw.
     */
    List<MessagedMatch> mItemList = new ArrayList<>();
    private IgnoreListener ignoreListener;

    public MatchesAdapter(Context context) {
        this.context = context;
        userId = PreferenceConnector.readString(context, "USER_ID", "");
    }

    public void addData(List<MessagedMatch> list) {
        this.mItemList = list;
        notifyDataSetChanged();
    }

    public void setIgnoreListener(IgnoreListener ignoreListener) {
        this.ignoreListener = ignoreListener;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are list positions, so an id is not tied to a particular match.
        return position;
    }

    private class ViewHolder {
        CircleImageView imageView;
        View item;
        AvenirBlackTextView nameTextView;
        AvenirHeavyTextView lastMessageTextView;
        View unreadCircle;
        ImageView ignoreButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View rowView = convertView;
        ViewHolder viewHolder;

        // Views are looked up only when a new row is inflated. The ignore button is hidden then
        // and not touched again on reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_chat_list_item, null);
            viewHolder.item = rowView.findViewById(R.id.item);
            viewHolder.imageView = rowView.findViewById(R.id.image_avatar);
            viewHolder.nameTextView = rowView.findViewById(R.id.name);
            viewHolder.lastMessageTextView = rowView.findViewById(R.id.last_message);
            viewHolder.unreadCircle = rowView.findViewById(R.id.unread_circle);

            viewHolder.ignoreButton = rowView.findViewById(R.id.ignore_button);
            viewHolder.ignoreButton.setVisibility(View.GONE);

            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        MessagedMatch matchItem = mItemList.get(position);
        String thumbImageUrl = matchItem.getImage();
        thumbImageUrl = (thumbImageUrl.startsWith("http:")) ? thumbImageUrl.substring(0, 4) + "s" + thumbImageUrl.substring(4) : thumbImageUrl;
        Glide.with(context).load(thumbImageUrl).centerCrop().into(viewHolder.imageView);
        viewHolder.nameTextView.setText(matchItem.getName());
        if (matchItem.getLastMessage() != null ) {
            viewHolder.lastMessageTextView.setText(matchItem.getLastMessage());
           if(matchItem.getSeen() == 1) {
                viewHolder.unreadCircle.setVisibility(View.INVISIBLE);
            }else{
                viewHolder.unreadCircle.setVisibility(View.VISIBLE);

            }
        } else {
            viewHolder.lastMessageTextView.setText("");
            viewHolder.unreadCircle.setVisibility(View.INVISIBLE);
        }

        // This step overrides the branch above: the dot ends up visible only when seen is 0. So a
        // match with no last message but seen 0 still shows it.
        viewHolder.unreadCircle.setVisibility(View.INVISIBLE);
        if (matchItem.getSeen() == 0) {
            viewHolder.unreadCircle.setVisibility(View.VISIBLE);
        }

        // Set on every bind, so recycled rows look the same as new ones.
        rowView.setBackgroundColor(Color.WHITE);

        // A new listener replaces the row's old one on each bind. It reads the list at click time
        // by the position captured here, then passes uid and mid as strings, plus the image and
        // name, to ChatActivity.
        viewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ChatActivity.class);
                intent.putExtra("uid", mItemList.get(position).getUid().toString());
                intent.putExtra("mid", mItemList.get(position).getMId().toString());
                intent.putExtra("image", mItemList.get(position).getImage());
                intent.putExtra("name", mItemList.get(position).getName());
                view.getContext().startActivity(intent);
            }
        });

        return rowView;
    }

    /**
     * A linear search using equals. str must be non-null, and an empty array returns false.
     */
    public boolean containsStringInArray(String[] array, String str) {
        for (int i = 0; i < array.length; i++) {
            if (str.equals(array[i])) {
                return true;
            }
        }
        return false;
    }

    public interface IgnoreListener {
        void onUserIgnore(User user);
    }

}
