/*
 * Shows a horizontal row of audio items, one for each path passed to setDatas, and builds each
 * item from an inflated layout in createItemView. A tap on an item either stops the shared
 * AudioPlayer or starts playing that item's path. The player's callbacks then update that item's
 * icon and elapsed-time text. The view fields are scratch references that each new item and
 * resetPlayIcons overwrite.
 */
package com.galravel.insurance.widget.audio;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galravel.insurance.util.ResourceUtils;
import com.minofen.anlanbao.R;

import java.util.List;

public class AudioPlayView extends LinearLayout{

    private LayoutInflater inflater;
    private AudioPlayer player;

    /**
     * These are overwritten for every item created, so after setDatas they refer only to the last
     * item.
     */
    private RelativeLayout itemLayout;
    private View itemView;
    private ImageView playIcon;
    private ImageView deleteIcon;
    private TextView timeText;

    public AudioPlayView(Context context) {
        super(context);
        init();
    }

    /**
     * Removes all items first, so null or an empty list leaves the row empty. Each path is added
     * at its own index, and all items share one layout params object that gives a 30 dp left
     * margin.
     */
    public void setDatas(List<String> datas){
        removeAllViews();
        if(datas == null || (datas != null && datas.size() ==0)){
            return;
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ResourceUtils.dp2px(getContext(),30f);
        for(int i=0;i<datas.size();i++){
            View view = createItemView(datas.get(i),i);
            addView(view,i,params);
        }
    }


    private void init(){
        setOrientation(HORIZONTAL);
        inflater = LayoutInflater.from(getContext());
        player = AudioPlayer.getInstance();
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Puts the idle icon back on every item before the tap is handled, so after the tap at most
     * the tapped item shows the pause image.
     */
    private void resetPlayIcons(){
        for(int i=0;i<getChildCount();i++){
            View item = getChildAt(i);
            playIcon = item.findViewById(R.id.iv_play);
            playIcon.setImageResource(R.mipmap.icon_play);
        }
    }

    private View createItemView(final String path, int index){

        // Inflated without a parent, so the layout's own root params are dropped and setDatas
        // supplies them through addView.
        itemView = inflater.inflate(R.layout.layout_audiopaly_item, null, false);
        itemLayout = itemView.findViewById(R.id.rl_audioPlay);
        playIcon = itemView.findViewById(R.id.iv_play);
        deleteIcon = itemView.findViewById(R.id.iv_audio_del);
        timeText = itemView.findViewById(R.id.tv_playTime);
        // These are captured as final locals because the fields change as later items are built.
        final ImageView itemPlayIcon = playIcon;
        final TextView itemTimeText = timeText;
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPlayIcons();
                // The action depends on the player, not on which item was tapped: while anything
                // plays, a tap on any item stops it, and a further tap is needed to start this
                // item.
                if(!player.isPlaying()){
                    // itemPlayIcon and itemTimeText always point at the item that was tapped.
                    itemPlayIcon.setImageResource(R.mipmap.icon_zt);
                    player.play(getContext(), Uri.parse(path), new AudioPlayer.PlayListener(){
                        @Override
                        public void onStart(Uri uri) {

                        }

                        @Override
                        public void onProgress(Uri uri, int progress) {
                            // Progress is shown with a trailing mark, e.g. 12 becomes 12’.
                            itemTimeText.setText(progress + "’");
                        }

                        @Override
                        public void onComplete(Uri uri) {
                            itemPlayIcon.setImageResource(R.mipmap.icon_play);

                        }
                    });

                }else{
                    player.stop();
                    itemPlayIcon.setImageResource(R.mipmap.icon_play);
                }

            }
        });
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        return itemView;


    }
}
