/*
 * Shows promotion posters as rounded images in a RecyclerView. Tapping an image opens
 * PosterDetailActivity with that poster's id. The list is kept by reference, so the item count
 * follows the list's current size.
 */
package com.aldevik.activity.adatper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.PosterDetailActivity;
import com.aldevik.activity.bean.MessageHomeBean;

import java.util.List;

public class PromptionPosterAdapter extends RecyclerView.Adapter<PromptionPosterAdapter.Holder> {

  private  Context context;
  private  List<MessageHomeBean.ParamDTO.PosterDTO> list;

    public PromptionPosterAdapter(Context context, List<MessageHomeBean.ParamDTO.PosterDTO> list ){

        this.context=context;
        this.list=list;

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attach set to false applies the RecyclerView's layout
        // parameters while leaving attachment to the RecyclerView.
        View view= LayoutInflater.from(context).inflate(R.layout.promptionposter_item,parent,false);

        Holder holder = new Holder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        // RoundedCorners takes a radius in pixels, so the corners stay 15 px whatever the screen
        // density.
        RequestOptions options=RequestOptions.bitmapTransform(new RoundedCorners(15));

        Glide.with(context).load(list.get(position).getShowImgAll()).apply(options).into(holder.image_promption_poster_home);


        holder.image_promption_poster_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The id is read only when the image is tapped, using the position captured at
                // bind time.
                int id = list.get(position).getId();
                Intent intent = new Intent(context,PosterDetailActivity.class);
                intent.putExtra("id",id);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, so the context passed in must be an Activity for this
                // call to work.
                context.startActivity(intent);


            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder{

        private final ImageView image_promption_poster_home;

        public Holder(View view) {
            super(view);


            image_promption_poster_home=view.findViewById(R.id.image_promption_poster_home);

        }
    }
}
