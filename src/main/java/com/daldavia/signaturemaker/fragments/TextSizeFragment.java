/*
 * Lets the user pick a pen size with a SeekBar inside a sliding panel. Every progress change goes
 * at once to the OnSignatureSelection callback from the arguments. The value is written to the
 * app's private SharedPreferences only when the user lifts their finger. On view creation the
 * stored size, 30 by default, is restored into the SeekBar, and the close button slides the panel
 * down through the host activity.
 */
package com.daldavia.signaturemaker.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.daldavia.signaturemaker.R;
import com.daldavia.signaturemaker.activities.HomeActivity;
import com.daldavia.signaturemaker.interfaces.OnSignatureSelection;
import com.daldavia.signaturemaker.utils.AnimationUtils;

public class TextSizeFragment extends Fragment implements View.OnClickListener {

    private LinearLayout parentView;

    private OnSignatureSelection onSignatureSelection;

    /**
     * This preferences file name is the same one TextStyleFragment uses, so size and style
     * settings share one store.
     */
    private String KEY_SP_TITLE = "SP_SIGNATURE_MAKER";

    private String KEY_PEN_SIZE = "pen_size";

    public static TextSizeFragment newInstance(OnSignatureSelection onSignatureSelection) {
        TextSizeFragment textSizeFragment = new TextSizeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("OnSignatureSelected", onSignatureSelection);
        textSizeFragment.setArguments(bundle);
        return textSizeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            onSignatureSelection = getArguments().getParcelable("OnSignatureSelected");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_text_size, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SeekBar brushStroke = view.findViewById(R.id.brush_stroke);
        brushStroke.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Saving only on release writes one value per drag instead of one per progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setPenSize(seekBar.getProgress());
            }

            // The setProgress call below also triggers this, with fromUser false, when the
            // restored size differs from the current progress. That way the callback receives the
            // saved size on startup.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onSignatureSelection.onSignatureSizeChanged(progress);
            }
        });

        // This must stay after setOnSeekBarChangeListener, or the restored size would not reach
        // the callback. SeekBar clamps the value into its 0..max range.
        brushStroke.setProgress(getPenSize());

        parentView = view.findViewById(R.id.parentView);

        AppCompatImageView imageViewClose = view.findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    /**
     * Reads the last saved size, or 30 when nothing has been stored yet. getActivity() must be
     * non-null here, so call this only while the fragment is attached.
     */
    private int getPenSize() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_PEN_SIZE, 30);
    }

    /**
     * apply() writes to disk asynchronously without blocking the UI thread. The in-memory value
     * updates at once, so a later getPenSize sees it.
     */
    private void setPenSize(int size) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_PEN_SIZE, size);
        editor.apply();
    }

    @Override
    public void onClick(View view) {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        AnimationUtils.slideDown(parentView, homeActivity);

    }
}
