/*
 * Toggles bold, italic and underline for the signature with three image buttons inside a sliding
 * panel. The selected state of each button holds the current style. onViewCreated restores it from
 * the shared preferences file, and a click flips it and saves it under its own key. After each
 * click all three flags are sent together to the OnSignatureSelection callback from the arguments.
 * The close button slides the panel down through the host activity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldavia.signaturemaker.R;
import com.daldavia.signaturemaker.activities.HomeActivity;
import com.daldavia.signaturemaker.interfaces.OnSignatureSelection;
import com.daldavia.signaturemaker.utils.AnimationUtils;

public class TextStyleFragment extends Fragment implements View.OnClickListener {

    /**
     * The selected state of these views serves as the current style flags, and onClick reads all
     * three after every click.
     */
    private ImageView imageViewBold, imageViewItalic, imageViewUnderline;

    private LinearLayout parentView;

    private OnSignatureSelection onSignatureSelection;

    private String KEY_SP_TITLE = "SP_SIGNATURE_MAKER";

    /**
     * Each flag has its own boolean key in the same preferences file that TextSizeFragment uses
     * for pen size.
     */
    private String KEY_BOLD = "bold";
    private String KEY_ITALIC = "italic";
    private String KEY_UNDERLINE = "underline";

    public static TextStyleFragment newInstance(OnSignatureSelection onSignatureSelection) {
        TextStyleFragment textStyleFragment = new TextStyleFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("OnSignatureSelected", onSignatureSelection);
        textStyleFragment.setArguments(bundle);
        return textStyleFragment;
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

        return inflater.inflate(R.layout.fragment_text_style, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageViewBold = view.findViewById(R.id.imageViewBold);
        imageViewItalic = view.findViewById(R.id.imageViewItalic);
        imageViewUnderline = view.findViewById(R.id.imageViewUnderline);

        imageViewBold.setOnClickListener(this);
        imageViewItalic.setOnClickListener(this);
        imageViewUnderline.setOnClickListener(this);

        // Restoring the selection here does not notify the callback. It learns the stored styles
        // only on the first click.
        imageViewBold.setSelected(getStyle(KEY_BOLD));
        imageViewItalic.setSelected(getStyle(KEY_ITALIC));
        imageViewUnderline.setSelected(getStyle(KEY_UNDERLINE));

        parentView = view.findViewById(R.id.parentView);

        AppCompatImageView imageViewClose = view.findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onClick(View view) {
        // Each toggle flips the selection first and then saves the new value, so the view and the
        // stored value agree after the click.
        switch (view.getId()) {
            case R.id.imageViewBold:
                imageViewBold.setSelected(!imageViewBold.isSelected());
                setStyle(KEY_BOLD, imageViewBold.isSelected());
                break;
            case R.id.imageViewItalic:
                imageViewItalic.setSelected(!imageViewItalic.isSelected());
                setStyle(KEY_ITALIC, imageViewItalic.isSelected());
                break;
            case R.id.imageViewUnderline:
                imageViewUnderline.setSelected(!imageViewUnderline.isSelected());
                setStyle(KEY_UNDERLINE, imageViewUnderline.isSelected());
                break;
            // After this case breaks, the callback call below still runs and re-sends the
            // unchanged flags.
            case R.id.imageViewClose:
                HomeActivity homeActivity = (HomeActivity) getActivity();
                AnimationUtils.slideDown(parentView, homeActivity);
                break;
        }
        // This runs for every click routed here, so the callback gets the full set each time. For
        // example, bold on, italic off and underline on is sent as (true, false, true) whichever
        // button changed.
        onSignatureSelection.onStyleChanged(imageViewBold.isSelected(), imageViewItalic.isSelected(), imageViewUnderline.isSelected());

    }

    /**
     * apply() saves asynchronously, and a later getStyle call already sees the new value through
     * the in-memory cache.
     */
    private void setStyle(String key, boolean flag) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, flag);
        editor.apply();
    }

    /**
     * Unset keys read as false, so on first launch all three buttons start unselected.
     */
    private boolean getStyle(String key) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(KEY_SP_TITLE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }


}
