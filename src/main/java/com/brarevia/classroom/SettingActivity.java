/*
 * Shows a settings screen with the cached student ID and name, opens policy pages and a "more"
 * screen, and handles logout. The fields are filled from CacheUtils in onCreate and again in
 * onResume, so values changed on other screens appear when this one returns. Logout overwrites the
 * cached token, student ID, name and meeting code with empty strings and starts MainActivity.
 * onResume then ends the process whenever the cached token is exactly empty, which also happens on
 * first open because onResume always follows onCreate.
 */
package com.brarevia.classroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brarevia.classroom.databinding.ActivitySettingBinding;
import com.brarevia.classroom.util.CacheUtils;

public class SettingActivity extends AppCompatActivity {
    /**
     * Set in onCreate; onResume uses it without a null check, which holds because onCreate always
     * runs first.
     */
    private ActivitySettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // Tints the status bar with the settings background colour.
        getWindow().setStatusBarColor(getResources().getColor(R.color.settingBgColor));
        this.binding.etStuId.setText(CacheUtils.getCacheValue(this, "stuId"));
        this.binding.etUsername.setText(CacheUtils.getCacheValue(this, "userName"));
        this.binding.ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the system back behaviour instead of calling finish directly.
                SettingActivity.this.onBackPressed();
            }
        });
        this.binding.etYszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both policy entries open WebActivity with "url" and "title" extras, so these key
                // names must match what WebActivity reads.
                Intent intent = new Intent(SettingActivity.this, WebActivity.class);
                intent.putExtra("url", "https://school.example/stu/privacy_tool.jsp");
                intent.putExtra("title", "隐私政策");
                SettingActivity.this.startActivity(intent);
            }
        });
        this.binding.etYhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, WebActivity.class);
                intent.putExtra("url", "https://school.example/stu/userAgreement_tool.jsp");
                intent.putExtra("title", "用户协议");
                SettingActivity.this.startActivity(intent);
            }
        });
        this.binding.etMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingActivity.this, MoreActivity.class);
                SettingActivity.this.startActivity(intent);
            }
        });
        this.binding.etLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A custom TextView title is used so padding, colour and text size can be set,
                // which setTitle does not allow.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SettingActivity.this);
                TextView textView = new TextView(SettingActivity.this);
                textView.setText("确认退出登录");
                textView.setPadding(10, 100, 10, 20);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(SettingActivity.this.getResources().getColor(R.color.arrowRightColor));
                textView.setTextSize(23.0f);
                alertDialog.setCustomTitle(textView);
                // Back presses and taps outside do not dismiss the dialog; only the two buttons
                // close it.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty strings are written because onResume exits only when the token
                        // equals exactly "".
                        CacheUtils.setCacheValue(SettingActivity.this, "token", "");
                        CacheUtils.setCacheValue(SettingActivity.this, "stuId", "");
                        CacheUtils.setCacheValue(SettingActivity.this, "userName", "");
                        CacheUtils.setCacheValue(SettingActivity.this, "meeting_code", "");
                        // Logs whether the token reads back as empty, confirming the write before
                        // navigating.
                        Log.e("ltx", "token cleared: " + TextUtils.isEmpty(CacheUtils.getCacheValue(SettingActivity.this, "token")));
                        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                        // This activity is not finished here, so returning to it runs onResume,
                        // and the empty token then exits the app.
                        SettingActivity.this.startActivity(intent);
                    }
                });
                // Does nothing; the dialog closes on the button press and the cache stays
                // unchanged.
                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.create().show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the fields in case another screen changed the cache while this one was hidden.
        this.binding.etStuId.setText(CacheUtils.getCacheValue(this, "stuId"));
        this.binding.etUsername.setText(CacheUtils.getCacheValue(this, "userName"));
        // Logged out: quit the app
        if ("".equals(CacheUtils.getCacheValue(this, "token"))) {
            // Kills the whole process instead of finishing this activity, so every screen in the
            // back stack closes with it.
            System.exit(0);
        }
    }
}
