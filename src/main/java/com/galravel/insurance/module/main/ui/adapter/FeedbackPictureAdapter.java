/*
 * Shows feedback pictures from a list of file paths, where an empty string marks the slot for
 * adding a new picture. A path cell loads its file and shows a delete button. The empty slot hides
 * that button and reports taps to the item-click listener. Deleting edits the shared list in
 * place, adds an empty slot back while fewer than three entries remain, tells the delete listener
 * and then rebinds every cell.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.utils.ZaLog;

import java.util.List;

public class FeedbackPictureAdapter extends RecyclerView.Adapter<FeedbackPictureAdapter.PictureViewHolder> {

    /**
     * Held by reference, so the caller sees every removal and added empty slot the delete handler
     * makes.
     */
    List<String> pictures;
    static String TAG = "c";
    OnItemClickListener itemClickListener;
    OnDeleteListener deleteListener;

    public FeedbackPictureAdapter(List<String> pictures) {
        this.pictures = pictures;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.deleteListener = onDeleteListener;
    }

    @Override
    public int getItemCount() {
        ZaLog.debug(TAG, "getItemCount: " + pictures.size());
        return pictures.size();
    }

    /**
     * Called only for the empty add slot, with the position it had when bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Called after the entry has already been removed from the list and any empty slot re-added.
     */
    public interface OnDeleteListener{
        void onDelete(View view,int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent and attachToRoot false. The root of item_feedback_picture has to
        // be a FrameLayout for this cast to hold.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_picture, null , false);
        return new PictureViewHolder(frameLayout);
    }

    /**
     * Payload binds go to the superclass, which by default calls the two-argument bind below.
     */
    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, final int position) {
        holder.image.setImageURI(Uri.parse("file://" + pictures.get(position)));
        // The delete button is visible for a real path. For the empty slot it is invisible but
        // still takes up its space.
        if (pictures.get(position) != null && !pictures.get(position).equals("")) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.INVISIBLE);
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time. Example: deleting b from [a, b,
                // c] leaves [a, c]; the size 2 is below 3 and the list has no empty entry, so it
                // becomes [a, c, ""].
                pictures.remove(position);
                // keep an empty slot for adding a new picture
                if (pictures.size() < 3 && !pictures.contains("")) {
                    pictures.add("");
                }
                if (deleteListener != null) {
                    deleteListener.onDelete(v, position);
                }
                // Rebinds every cell, so each click listener is set again with its current
                // position.
                notifyDataSetChanged();
            }
        });

        // Only the empty slot is clickable. Other cells clear their listener because holders are
        // reused between positions.
        if (pictures.get(position) != null && pictures.get(position).equals("")) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Keeps the picture view and delete button of one cell.
     */
    static class PictureViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        ImageView deleteButton;

        public PictureViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_feedback_image);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_feedback_delete);
        }
    }
}
