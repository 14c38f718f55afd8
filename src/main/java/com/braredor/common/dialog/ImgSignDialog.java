/*
 * Bottom sheet listing an add tile followed by one tile per signature path, through an inline
 * adapter over the list given to the constructor. Position 0 is always the add tile and position n
 * shows signPaths[n-1], so the item count is the list size plus one. Picking a signature sends the
 * page model and that path to ImageSignActivity in a Bundle. The add tile defers to the listener
 * set through setListener.
 */
package com.braredor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jk.camera.BitmapUtils;
import com.braredor.common.R;
import com.braredor.common.ui.sign.ImageSignActivity;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.weight.model.FileItemTableModel;

import java.util.List;

/**
 * Lists the saved signature images. The first tile, 新建签名, calls isShowDialog(); tapping a
 * signature opens ImageSignActivity to place it on the page.
 */
public class ImgSignDialog extends Dialog {

    public interface setClickListener {
        void isShowDialog();
    }

    private setClickListener listener;

    public ImgSignDialog(final Context context, final List<String> signPaths, final FileItemTableModel page) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_img_sign);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = findViewById(R.id.dialog_sign_list);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_img_sign, parent, false);
                // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract;
                // the child views are looked up again on each bind rather than cached in the
                // holder.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView image = holder.itemView.findViewById(R.id.item_sign_image);
                View add = holder.itemView.findViewById(R.id.item_sign_add);
                // Each branch sets visibility, bitmap and click listener, because recycled views
                // keep what the last bind set. For example, a view that showed a signature must
                // clear its image when it is reused as the add tile.
                if (position == 0) {
                    add.setVisibility(View.VISIBLE);
                    image.setImageBitmap(null);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            // The listener is read at click time, so setListener may come after
                            // construction; without one the add tile only closes the sheet.
                            if (listener != null) {
                                listener.isShowDialog();
                            }
                        }
                    });
                } else {
                    // Offset by one for the add tile: position 1 shows signPaths.get(0).
                    final String path = signPaths.get(position - 1);
                    add.setVisibility(View.GONE);
                    image.setImageBitmap(BitmapUtils.INSTANCE.decodeSampledBitmapFromResource(path));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", page);
                            bundle.putSerializable("file_path", path);
                            StartActivityUtil.startActivity(context, ImageSignActivity.class, bundle, null);
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return signPaths.size() + 1;
            }
        });
    }

    public void setListener(setClickListener listener) {
        this.listener = listener;
    }
}
