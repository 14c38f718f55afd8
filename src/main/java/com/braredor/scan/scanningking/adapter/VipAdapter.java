/*
 * Supplies a RecyclerView with a practically endless row of image views that cycle through the
 * given drawable ids. Each item is an ImageView created in code, 100dp wide and scaled to fit.
 * Binding takes the image at the position modulo the list size.
 */
package com.braredor.scan.scanningking.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.utils.DisplayUtil;

import java.util.List;

/**
 * Endless horizontal strip of images for AutoPollRecyclerView: the images repeat in order.
 */
public class VipAdapter extends RecyclerView.Adapter<VipAdapter.ViewHolder> {
    private final Context context;
    private final List<Integer> imageList;

    public VipAdapter(Context context, List<Integer> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Width is fixed at 100dp converted to pixels; the height follows the image, because
        // adjustViewBounds keeps its aspect ratio.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(DisplayUtil.dip2px(context, 100), ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ViewHolder(imageView);
    }

    /**
     * With 3 images, positions 0, 1, 2, 3, 4 show images 0, 1, 2, 0, 1.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(imageList.get(position % imageList.size()));
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE gives a row with no practical end; an empty or null list gives zero
        // items, which also keeps the modulo in onBindViewHolder from dividing by zero.
        return imageList == null || imageList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
