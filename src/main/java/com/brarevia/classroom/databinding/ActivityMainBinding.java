/*
 * Inflates activity_main and looks up each of its views once by id. Callers then use the views as
 * final fields instead of calling findViewById. getRoot returns the inflated root to pass to
 * setContentView.
 */
package com.brarevia.classroom.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import com.brarevia.classroom.R;

/** View binding of layout activity_main, in the form that view binding generates. */
public final class ActivityMainBinding {
    private final LinearLayout rootView;
    public final Button btnJoinMeeting;
    public final TextView tvSetting;
    public final EditText etMeetingCode;
    public final EditText etUsername;
    public final SwitchCompat spSwitch;
    public final SwitchCompat mkfSwitch;
    public final SwitchCompat ysqSwitch;
    public final TextView tvId;
    public final TextView tvTitle;

    /**
     * Each lookup gives null when the layout lacks that id, and nothing here checks for it. A
     * renamed id therefore shows up only when its field is first used.
     */
    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        btnJoinMeeting = rootView.findViewById(R.id.btn_join_meeting);
        tvSetting = rootView.findViewById(R.id.tv_setting);
        etMeetingCode = rootView.findViewById(R.id.et_meeting_code);
        etUsername = rootView.findViewById(R.id.et_username);
        spSwitch = rootView.findViewById(R.id.spSwitch);
        mkfSwitch = rootView.findViewById(R.id.mkfSwitch);
        ysqSwitch = rootView.findViewById(R.id.ysqSwitch);
        tvId = rootView.findViewById(R.id.tv_id);
        tvTitle = rootView.findViewById(R.id.tv_title);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false gives a detached root. That root must be a
        // LinearLayout, or the cast throws ClassCastException.
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
