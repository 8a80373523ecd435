/*
 * Collects the dialog's message, button texts and listener through setters that each return the
 * same object, then create builds a new Dialog from them, fills the layout's views and shows it.
 * The listener must be set before any of the four clickable views is tapped, because each click
 * handler calls it with no null check. The confirm and cancel buttons dismiss the dialog before
 * they notify the listener. The two policy links leave it open.
 */
package com.brarevia.classroom;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The privacy consent dialog (layout activity_private_dialog), built by chained calls and shown by
 * create. Only its two buttons close it: back presses and taps outside do not.
 */
public class PrivateDialog {
    private String message;
    private String sure;
    private String cancle;
    private OnTipItemClickListener listener;

    public interface OnTipItemClickListener {
        void cancleClick();

        void sureClick();

        /** The user agreement link. */
        void userClick();

        /** The privacy policy link. */
        void termsClick();
    }

    /**
     * Returns a new builder on every call, not a shared one, so settings made for one dialog never
     * carry into another.
     */
    public static PrivateDialog getInstace() {
        return new PrivateDialog();
    }

    public PrivateDialog message(String message) {
        this.message = message;
        return this;
    }

    public PrivateDialog sure(String sure) {
        this.sure = sure;
        return this;
    }

    public PrivateDialog cancle(String cancle) {
        this.cancle = cancle;
        return this;
    }

    public PrivateDialog setOnTipItemClickListener(OnTipItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public Dialog create(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.activity_private_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // An empty message keeps the layout's own text.
        if (message != null && !message.isEmpty()) {
            ((TextView) dialog.findViewById(R.id.tv_sava_dialog_message)).setText(message);
        }
        TextView sureView = dialog.findViewById(R.id.tv_sava_dialog_confirg);
        // Unlike the message, the button texts are set even when null, and TextView shows null as
        // empty text.
        sureView.setText(sure);
        sureView.setOnClickListener(v -> {
            dialog.dismiss();
            listener.sureClick();
        });
        TextView cancleView = dialog.findViewById(R.id.tv_sava_dialog_cancel);
        cancleView.setText(cancle);
        cancleView.setOnClickListener(v -> {
            dialog.dismiss();
            listener.cancleClick();
        });
        // The links are found by position, so the layout must keep the user agreement as the first
        // child of this group and the privacy policy as the second.
        ViewGroup links = dialog.findViewById(R.id.ll_read_priavate);
        links.getChildAt(0).setOnClickListener(v -> listener.userClick());
        links.getChildAt(1).setOnClickListener(v -> listener.termsClick());
        dialog.show();
        return dialog;
    }
}
