/*
 * Lists one row per typeface, and each row shows the same current signature text in its own font.
 * The host supplies the typefaces and a selection listener. updateCurrentSignature changes the
 * text and redraws every row. A row tap saves that row's position in preferences, then passes the
 * typeface and position to the listener.
 */
package com.daldavia.signaturemaker.adapters;

import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldavia.signaturemaker.R;
import com.daldavia.signaturemaker.interfaces.OnSignatureSelection;
import com.daldavia.signaturemaker.utils.PreferenceHelper;

import java.util.List;

/**
 * This adapter is responsible to show a list of signature font in the screen
 */


public class SignatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as passed in, not copied; its order gives each row's position.
     */
    private List<Typeface> contents;
    /**
     * Empty until updateCurrentSignature is called, so rows show no text at first.
     */
    private String currentSignature = "";
    private OnSignatureSelection onSignatureSelection;

    public SignatureAdapter(List<Typeface> typefaceList, OnSignatureSelection onSignatureSelection) {
        this.contents = typefaceList;
        this.onSignatureSelection = onSignatureSelection;
    }

    public void updateCurrentSignature(String currentSignature) {
        this.currentSignature = currentSignature;
        // Every row shows this text, so the whole list is rebound rather than a single item.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_create_signature, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CellViewHolder cellViewHolder = (CellViewHolder) holder;
        // Each row gets the typeface at its own index but the same shared text, so rows differ
        // only by font.
        cellViewHolder.txtSignature.setTypeface(contents.get(position));
        cellViewHolder.txtSignature.setText(currentSignature);
    }

    public class CellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatTextView txtSignature;

        public CellViewHolder(View itemView) {
            super(itemView);
            txtSignature = itemView.findViewById(R.id.txtSignature);
            itemView.setOnClickListener(this);
        }

        /**
         * The saved position is the adapter position, so it indexes contents correctly only while
         * the list passed in keeps its order.
         */
        @Override
        public void onClick(View v) {
            // A tap between a list refresh and the next layout has no position, so it picks nothing
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            //store selected signature position for the next time so user can easly work with a font
            PreferenceHelper.setSPInt(v.getContext(), PreferenceHelper.KEY_SP_AUTO_SIGNATURE_FONT_POSITION, getAdapterPosition());
            //callback
            onSignatureSelection.onSignatureSelected(contents.get(getAdapterPosition()), getAdapterPosition());
        }
    }

}
