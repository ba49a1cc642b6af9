/*
 * Shows a two-item list dialog and reports the user's choice, or its cancellation, to one
 * listener; setOnSelectPictureListener must run before the dialog appears, since every callback
 * calls the listener without a check.
 */
package com.ralrobex.health.best_selection.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ralrobex.health.best_selection.R;

/**
 * Offers "take photo" and "choose from album"; cancelling it calls cancel_select.
 */
public class TakePictureDialog extends DialogFragment {
    private OnSelectPictureListener mOnSelectPictureListener;

    /**
     * Returns this so the setter can be chained before showing.
     */
    public TakePictureDialog setOnSelectPictureListener(OnSelectPictureListener onSelectPictureListener) {
        mOnSelectPictureListener = onSelectPictureListener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setItems(R.array.picture_ways, (dialog, which) -> {
            // Index 0 is the first entry of picture_ways; every other index is treated as the
            // album.
            if (which == 0) {
                mOnSelectPictureListener.take_photo();
            } else {
                mOnSelectPictureListener.select_photo();
            }
        }).create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs on a back press or a tap outside the dialog, not when an item is picked.
        mOnSelectPictureListener.cancel_select();
    }

    public interface OnSelectPictureListener {
        void take_photo();

        void select_photo();

        void cancel_select();
    }
}
