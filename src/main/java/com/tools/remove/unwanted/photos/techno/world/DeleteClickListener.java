package com.tools.remove.unwanted.photos.techno.world;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * The viewer's delete button: asks Yes/No first; Yes runs DeleteConfirmListener, No only closes
 * the dialog.
 */
class DeleteClickListener implements View.OnClickListener {
    /**
     * The viewer activity; it is also the context the confirm dialog is built on.
     */
    final Techno_MyWorkView view;

    DeleteClickListener(Techno_MyWorkView view) {
        this.view = view;
    }

    /**
     * Nothing is deleted here: deletion runs only from the Yes listener, and No has a null
     * listener, so it just dismisses the dialog.
     */
    public void onClick(View v) {
        new AlertDialog.Builder(this.view, R.style.CustomDialogTheme)
                .setTitle(R.string.delete)
                .setMessage("Do you want to delete this creation?")
                .setPositiveButton(R.string.text_btn_yes, new DeleteConfirmListener(this))
                .setNegativeButton(R.string.text_btn_no, null).show();
    }
}
