package com.sollano.yinyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.PhotoInfo;

import java.util.List;

/**
 * Square photo tiles, three to a row of the given width. An entry whose host is "add" is the add
 * tile (no delete badge); a photo shows host + url and a delete badge. Taps go to the listener.
 */
public class WithPictureAdapter extends RecyclerView.Adapter<WithPictureAdapter.PhotoHolder> {

    public interface OnPhotoListener {
        /** A tile was tapped; position is its index in the list. */
        void onPhotoClick(PhotoInfo photo, int position);

        /** The delete badge of a photo was tapped. */
        void onPhotoRemoved(PhotoInfo photoInfo);
    }

    public Context context;
    public int layoutResId;
    public List<PhotoInfo> data;
    public int itemSize;
    public OnPhotoListener listener;

    public WithPictureAdapter(Context context, @LayoutRes int layoutResId, List<PhotoInfo> data, int width) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data;
        this.itemSize = width / 3;
    }

    public void setOnPhotoListener(OnPhotoListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        view.getLayoutParams().width = itemSize;
        view.getLayoutParams().height = itemSize;
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        PhotoInfo photo = data.get(position);
        boolean isAdd = "add".equals(photo.getHost());
        if (isAdd) {
            holder.ivPhoto.setImageResource(R.mipmap.icon_add_photo);
        } else {
            Glide.with(context).load(photo.getHost() + photo.getUrl()).into(holder.ivPhoto);
        }
        holder.ivDelete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        holder.ivPhoto.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPhotoClick(photo, holder.getAdapterPosition());
            }
        });
        holder.ivDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPhotoRemoved(photo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public ImageView ivPhoto;
        public ImageView ivDelete;

        public PhotoHolder(View view) {
            super(view);
            ivPhoto = view.findViewById(R.id.iv_with_picture);
            ivDelete = view.findViewById(R.id.iv_with_picture_delete);
        }
    }
}
