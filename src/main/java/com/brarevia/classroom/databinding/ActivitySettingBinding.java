/*
 * Inflates activity_setting and finds its seven views once by id. They are the student id and user
 * name texts, the back button and four tappable rows. getRoot gives the detached root for
 * setContentView.
 */
package com.brarevia.classroom.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevia.classroom.R;

/** View binding of layout activity_setting, in the form that view binding generates. */
public final class ActivitySettingBinding {
    private final LinearLayout rootView;
    public final TextView etStuId;
    public final TextView etUsername;
    public final Button ibBack;
    public final TextView etYszc;
    public final TextView etYhxy;
    public final TextView etMore;
    public final TextView etLogout;

    /**
     * Field names follow the ids the way view binding derives them, so et_stu_id becomes etStuId.
     * These fields are typed as TextView even where the id begins with et.
     */
    private ActivitySettingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        etStuId = rootView.findViewById(R.id.et_stu_id);
        etUsername = rootView.findViewById(R.id.et_username);
        ibBack = rootView.findViewById(R.id.ib_back);
        etYszc = rootView.findViewById(R.id.et_yszc);
        etYhxy = rootView.findViewById(R.id.et_yhxy);
        etMore = rootView.findViewById(R.id.et_more);
        etLogout = rootView.findViewById(R.id.et_logout);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return new ActivitySettingBinding((LinearLayout) inflater.inflate(R.layout.activity_setting, null, false));
    }
}
