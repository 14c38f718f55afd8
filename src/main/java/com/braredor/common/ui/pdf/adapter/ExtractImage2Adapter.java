/*
 * Holds the caller's list by reference and binds each ExtractImageBean to a cell of
 * item_extract_image. A full bind sets the page bitmap and then the state. A bind whose payloads
 * include "state" skips the bitmap and redoes only bindState. A caller can therefore use
 * notifyItemChanged(position, "state") to flip a checkbox or renumber a page without reloading its
 * image.
 */
package com.braredor.common.ui.pdf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.R;
import com.braredor.common.bean.ExtractImageBean;

import java.util.List;

/**
 * Pages of a PDF as a grid. Type 100001 (extract images) shows a checkbox per page; the other types
 * (page order) show the page's number in the PDF, which moves with the page when it is dragged. The
 * "state" payload rebinds only the checkbox and the number.
 */
public class ExtractImage2Adapter extends RecyclerView.Adapter<ExtractImage2Adapter.ViewHolder> {
    private static final int TYPE_EXTRACT = 100001;
    private final Context context;
    private final List<ExtractImageBean> list;
    private final int type;

    public ExtractImage2Adapter(Context context, List<ExtractImageBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_extract_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.image.setImageBitmap(list.get(position).getBitmap());
        bindState(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads may be empty or hold other objects; any bind without "state" falls back to the
        // full bind.
        if (payloads.contains("state")) {
            bindState(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    private void bindState(ViewHolder holder, int position) {
        boolean extract = type == TYPE_EXTRACT;
        // Visibility and check state are set on every bind in either mode, because a recycled
        // holder still carries the previous cell's values.
        holder.checkBox.setVisibility(extract ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(list.get(position).getChecked());
        holder.pageNum.setVisibility(extract ? View.GONE : View.VISIBLE);
        // getSortPos is zero-based: sortPos 0 is shown as page 1, and sortPos 4 as page 5.
        holder.pageNum.setText(context.getString(R.string.str_page_index, list.get(position).getSortPos() + 1));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CheckBox checkBox;
        final TextView pageNum;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.extract_image);
            checkBox = itemView.findViewById(R.id.extract_checkbox);
            pageNum = itemView.findViewById(R.id.extract_page_num);
        }
    }
}
