package com.daldavia.signaturemaker.adapters;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldavia.signaturemaker.R;
import com.daldavia.signaturemaker.activities.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * This Adapter used to show signatures in the GridLayoutManager and it basically read data from provided string list
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each entry is a file path to a signature image, decoded when its row is bound.
     */
    private List<String> contents = new ArrayList<>();
    private PhotoViewActivity photoViewActivity;

    public PhotoAdapter(PhotoViewActivity photoViewActivity) {
        this.photoViewActivity = photoViewActivity;
    }

    /**
     * Keeps the caller's list itself rather than a copy and does not notify the view, so the
     * caller must call notifyDataSetChanged afterwards.
     */
    public void updateData(List<String> list) {
        contents = list;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_photo_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CellViewHolder cellViewHolder = (CellViewHolder) holder;
        // Decodes the image from disk on every bind; a path that fails to decode leaves the cell
        // empty.
        cellViewHolder.imageViewPhotoAdapter.setImageDrawable(Drawable.createFromPath(contents.get(position)));
    }

    public class CellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageViewPhotoAdapter;

        public CellViewHolder(View itemView) {
            super(itemView);
            imageViewPhotoAdapter = itemView.findViewById(R.id.imageViewPhotoAdapter);
            itemView.setOnClickListener(this);
        }

        /**
         * Check what item has been clicked and perform action based on the selected Signature
         * @param v A mandatory view object which is not used yet
         */
        @Override
        public void onClick(View v) {
            // A tap while the list is refreshed has no position, so it opens nothing
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            // Passes the path at the holder's current adapter position, so the path stays right
            // after items move.
            photoViewActivity.selectSignature(contents.get(getAdapterPosition()));
        }
    }
}
