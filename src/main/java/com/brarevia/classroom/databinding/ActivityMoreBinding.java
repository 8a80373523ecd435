/*
 * Inflates activity_more and finds its id text, back button and cancel-account button once by id,
 * keeping them as final fields. getRoot gives the detached root for setContentView.
 */
package com.brarevia.classroom.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevia.classroom.R;

/** View binding of layout activity_more, in the form that view binding generates. */
public final class ActivityMoreBinding {
    private final LinearLayout rootView;
    public final TextView tvId;
    public final Button ibBack;
    public final Button btnCancelAccount;

    private ActivityMoreBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tvId = rootView.findViewById(R.id.tv_id);
        ibBack = rootView.findViewById(R.id.ib_back);
        btnCancelAccount = rootView.findViewById(R.id.btn_cancel_account);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The layout's root must be a LinearLayout, or this cast throws ClassCastException.
     */
    public static ActivityMoreBinding inflate(LayoutInflater inflater) {
        return new ActivityMoreBinding((LinearLayout) inflater.inflate(R.layout.activity_more, null, false));
    }
}
