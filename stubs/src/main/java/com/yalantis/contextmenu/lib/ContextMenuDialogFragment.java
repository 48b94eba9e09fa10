/*
 * Stand-in for the context menu library's dialog (the library is not served by the registries):
 * a support DialogFragment that lists the MenuObjects as rows, an icon and the title when given.
 * A tap closes the menu and reports the row's position; a long tap reports it and keeps the menu.
 */
package com.yalantis.contextmenu.lib;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemLongClickListener;

public class ContextMenuDialogFragment extends DialogFragment {

    public static final String TAG = ContextMenuDialogFragment.class.getSimpleName();

    private MenuParams menuParams;
    private OnMenuItemClickListener itemClickListener;
    private OnMenuItemLongClickListener itemLongClickListener;

    public static ContextMenuDialogFragment newInstance(MenuParams menuParams) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        fragment.menuParams = menuParams;
        return fragment;
    }

    public void setItemClickListener(OnMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnMenuItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(menuParams.closableOutside);
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int position = 0; position < menuParams.menuObjects.size(); position++) {
            rows.addView(createRow(menuParams.menuObjects.get(position), position));
        }
        return rows;
    }

    private View createRow(MenuObject menuObject, final int position) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(menuParams.actionBarSize);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(menuObject.resource);
        // Here the icon and the title share one row; the library instead places the titles in a
        // column beside a column of icons.
        row.addView(icon, new LinearLayout.LayoutParams(menuParams.actionBarSize, menuParams.actionBarSize));
        if (menuObject.title != null) {
            TextView title = new TextView(getContext());
            title.setText(menuObject.title);
            row.addView(title);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onMenuItemClick(view, position);
                }
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onMenuItemLongClick(view, position);
                }
                return true;
            }
        });
        // Each row fades in after animationDelay times its position: with 50 ms, position 3 starts
        // at 150 ms. The library flips its rows in, and it animates them out before it closes.
        row.setAlpha(0f);
        row.animate().alpha(1f)
                .setStartDelay((long) menuParams.animationDelay * position)
                .setDuration(menuParams.animationDuration);
        return row;
    }
}
