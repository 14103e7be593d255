/*
 * Lists a user's prompt answers. Each row shows the question text, looked up from the prompt id
 * through Constant.getPromptQuestion, and the stored answer. Tapping the row or its delete icon
 * calls the callback from setItemClickCallback with the item, its position, the action "Edit" or
 * "Delete", and the question text.
 */
package com.quarivan.datingapp.newcode.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivan.datingapp.R;
import com.quarivan.datingapp.newcode.Constant;
import com.quarivan.datingapp.newcode.interfacenew.OnClickCallback;
import com.quarivan.datingapp.newcode.model.AllPromptAnswerModel;

import java.util.ArrayList;

public class PromptsAdapter extends BaseAdapter {

    private ArrayList<AllPromptAnswerModel> promptModelArrayList = new ArrayList<>();
    private Activity activity;
    private OnClickCallback<AllPromptAnswerModel, Integer, String, String> mSingleCallback;
    /**
     * Holds only the most recently inflated row; each getView call overwrites it.
     */
    private View view;

    public PromptsAdapter(Activity activity) {
        this.activity = activity;
    }

    public void addData(ArrayList<AllPromptAnswerModel> mData) {
        // Keeps the caller's list itself rather than a copy, so the caller's later changes appear
        // at the next refresh.
        promptModelArrayList = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return promptModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return promptModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is never used, so no state carries
        // over between items.
        view = activity.getLayoutInflater().inflate(R.layout.prompts_item_ans, parent, false);
        LinearLayout mainView = view.findViewById(R.id.mainView);
        TextView txtQuestion = view.findViewById(R.id.txtQuestion);
        TextView txtAns = view.findViewById(R.id.txtAns);
        ImageView btnDelete = view.findViewById(R.id.btnDelete);
        txtQuestion.setText(Constant.getPromptQuestion(activity, promptModelArrayList.get(position).getPrompt_id()));
        txtAns.setText(promptModelArrayList.get(position).getAnswer());
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSingleCallback is called without a null check, so setItemClickCallback must run
                // before any tap.
                mSingleCallback.onClickCallBack(promptModelArrayList.get(position), position, "Edit", txtQuestion.getText().toString());
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSingleCallback.onClickCallBack(promptModelArrayList.get(position), position, "Delete", txtQuestion.getText().toString());
            }
        });

        return view;
    }

    public void setItemClickCallback(final OnClickCallback itemClickCallback) {
        this.mSingleCallback = itemClickCallback;
    }
}
