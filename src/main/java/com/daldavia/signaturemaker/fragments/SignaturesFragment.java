/*
 * Shows a horizontal list of signature font previews in a sliding panel and passes the user's pick
 * to a callback given at creation. The callback and the current signature text travel in the
 * arguments Bundle and are read back in onCreate. They reach the adapter in onActivityCreated,
 * which runs after onViewCreated has bound the views. The close button slides the panel down
 * through the host activity.
 */
package com.daldavia.signaturemaker.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daldavia.signaturemaker.R;
import com.daldavia.signaturemaker.activities.HomeActivity;
import com.daldavia.signaturemaker.adapters.SignatureAdapter;
import com.daldavia.signaturemaker.interfaces.OnSignatureSelection;
import com.daldavia.signaturemaker.utils.AnimationUtils;
import com.daldavia.signaturemaker.utils.CustomSpaceItemDecoration;
import com.daldavia.signaturemaker.utils.Utils;

import java.util.List;

public class SignaturesFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LinearLayout parentView;

    private String signature;
    private OnSignatureSelection onSignatureSelection;
    private SignatureAdapter signatureAdapter;

    /**
     * Both values go into the arguments Bundle, which the framework restores when it recreates the
     * fragment. The callback must therefore be Parcelable, and OnSignatureSelection provides that.
     */
    public static SignaturesFragment newInstance(OnSignatureSelection onSignatureSelection, String signature) {
        SignaturesFragment signaturesFragment = new SignaturesFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("OnSignatureSelected", onSignatureSelection);
        bundle.putString("signature", signature);
        signaturesFragment.setArguments(bundle);
        return signaturesFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments both fields stay null, and the null signature is later passed on to
        // updateCurrentSignature unchanged.
        if (getArguments() != null) {
            signature = getArguments().getString("signature");
            onSignatureSelection = getArguments().getParcelable("OnSignatureSelected");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_signatures, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are cached here because onActivityCreated, which runs after this method, needs
        // recyclerView to attach the adapter.
        recyclerView = view.findViewById(R.id.recyclerView);
        parentView = view.findViewById(R.id.parentView);

        AppCompatImageView imageViewClose = view.findViewById(R.id.imageViewClose);
        imageViewClose.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A horizontal, non-reversed layout makes the previews scroll sideways. setHasFixedSize
        // tells the RecyclerView that adapter changes do not alter its own size.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        CustomSpaceItemDecoration customSpaceItemDecoration = new CustomSpaceItemDecoration(16);
        recyclerView.addItemDecoration(customSpaceItemDecoration);

        List<Typeface> typefaceList = Utils.getFontList(getActivity());
        // When no fonts are found the adapter is never created, so the list stays empty and
        // updateCurrentSignature does nothing.
        if (!typefaceList.isEmpty()) {
            signatureAdapter = new SignatureAdapter(typefaceList, onSignatureSelection);
            recyclerView.setAdapter(signatureAdapter);
        }

        // Pushes the text received through the arguments into the new adapter. The host can call
        // the same public method later to change it.
        updateCurrentSignature(signature);

    }

    public void updateCurrentSignature(String signature) {
        // The adapter only exists once fonts have been loaded
        if (signatureAdapter != null) {
            signatureAdapter.updateCurrentSignature(signature);
        }
    }

    /**
     * The host activity must be HomeActivity; any other host throws ClassCastException on this
     * cast.
     */
    @Override
    public void onClick(View view) {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        AnimationUtils.slideDown(parentView, homeActivity);

    }
}
