/*
 * RecyclerView adapter that shows CommonQuestion entries as numbered rows, each with a title and
 * content. The list is stored as given, so later changes to it appear only after the caller
 * notifies the adapter.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galravel.insurance.module.main.bean.CommonQuestion;
import com.minofen.anlanbao.R;

import java.util.List;

public class CommonQuestionAdapter extends RecyclerView.Adapter<CommonQuestionAdapter.QuestionViewHolder> {

    List<CommonQuestion> questions;

    public CommonQuestionAdapter(List<CommonQuestion> datas) {
        this.questions = datas;
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        holder.titleView.setText(questions.get(position).getTitle());
        // Numbering is one-based: position 0 shows Q1 and position 4 shows Q5.
        holder.numberView.setText("Q" + (position + 1));
        holder.contentView.setText(questions.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so layout attributes on the root of item_normalquestion are not
        // applied and RecyclerView supplies default layout params.
        QuestionViewHolder viewHolder = new QuestionViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_normalquestion, null));
        return viewHolder;
    }


    /**
     * Looks up the three text views of a row once, so binding does not search the view tree again.
     */
    public static class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView numberView;
        TextView contentView;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_QustionContent);
            numberView = (TextView) itemView.findViewById(R.id.tv_QustionNumber);
            titleView = (TextView) itemView.findViewById(R.id.tv_QustionTitle);
        }
    }
}
