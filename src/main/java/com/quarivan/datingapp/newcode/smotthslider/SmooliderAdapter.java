/*
 * Binds a list of Prompt objects to a ViewPager, inflating a page for a position when the pager
 * asks and removing it when the pager discards it. The list is held by reference, so any change to
 * it must be followed by notifyDataSetChanged for the pager to see the new count. The click
 * callback can be set before or after pages exist, because each page reads the field only when it
 * is tapped.
 */
package com.quarivan.datingapp.newcode.smotthslider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.newcode.interfacenew.OnClickCallback;
import com.quarivan.datingapp.newcode.model.Prompt;

import java.util.ArrayList;

/**
 * One prompt question per page; a tap on a page sends that prompt, its position, "Add" and the
 * question text to the click callback.
 */
public class SmooliderAdapter extends PagerAdapter {

    private ArrayList<Prompt> prompts;
    private Context context;
    private OnClickCallback<Prompt, Integer, String, String> mSingleCallback;

    public SmooliderAdapter(ArrayList<Prompt> prompts, Context context) {
        this.prompts = prompts;
        this.context = context;
    }

    public void setItemClickCallback(OnClickCallback<Prompt, Integer, String, String> callback) {
        this.mSingleCallback = callback;
    }

    @Override
    public int getCount() {
        return prompts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The page is inflated without attaching and then added to the container below, because
        // the pager expects the page to be in the container before it is returned.
        View page = LayoutInflater.from(context).inflate(R.layout.item_smoolider_prompt, container, false);
        final Prompt prompt = prompts.get(position);
        TextView txtQuestion = page.findViewById(R.id.txtPromptQuestion);
        txtQuestion.setText(prompt.getText());
        page.setOnClickListener(v -> {
            if (mSingleCallback != null) {
                mSingleCallback.onClickCallBack(prompt, position, "Add", prompt.getText());
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages keep no state once they scroll away, since instantiateItem rebuilds each one from
        // the list.
        container.removeView((View) object);
    }
}
