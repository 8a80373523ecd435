/*
 * Account screen that shows the cached student ID and deletes the account after the user confirms
 * in a dialog. Confirming calls the cancel-account API with the cached token. On a 200 response
 * the cached login fields are cleared and MainActivity is started again, and its next resume then
 * sends the user to log in.
 */
package com.brarevia.classroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.brarevia.classroom.data.Api;
import com.brarevia.classroom.data.Result;
import com.brarevia.classroom.databinding.ActivityMoreBinding;
import com.brarevia.classroom.util.CacheUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreActivity extends AppCompatActivity {
    private ActivityMoreBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Shown as cached, without the 000000 fallback that MainActivity uses for an empty ID.
        String stuId = CacheUtils.getCacheValue(MoreActivity.this,"stuId");
        binding.tvId.setText(String.format("ID：%s",stuId));
        binding.ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreActivity.this.onBackPressed();
            }
        });
        binding.btnCancelAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //创建dialog对象
                AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this);

                TextView titleView = new TextView(MoreActivity.this);
                titleView.setText("确认注销账号");
                titleView.setPadding(10, 100, 10, 20);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextColor(MoreActivity.this.getResources().getColor(R.color.arrowRightColor));
                titleView.setTextSize(23);

                builder.setCustomTitle(titleView);
                // Not cancelable, so only the two buttons can close the dialog.
                builder.setCancelable(false);

                //设置确定按钮，和点击事件
                builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //注销账号
                        cancelAccount();
                    }
                });

                //设置取消按钮，和点击事件
                builder.setNegativeButton("取消", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //点击取消什么也不用做
                    }
                });

                //创建dialog实例，并将dialog显示出来
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });



    }
    public void cancelAccount() {
        String token = CacheUtils.getCacheValue(MoreActivity.this, "token");
        // Sends the cached token as a Bearer value. With an empty token the request still goes
        // out.
        Api.getInstance().cancelAccount(String.format("%s%s","Bearer ",token)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                try {
                    Result result = response.body();
                    // A code other than 200 shows the server message and leaves every cached value
                    // unchanged.
                    if (!result.getCode().equals(200)) {
                        Toast.makeText(MoreActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(MoreActivity.this, "您已成功注销！", Toast.LENGTH_SHORT).show();
                    logout();
                } catch (Exception e) {
                    // Any exception, such as one from a null body, opens the login page in a
                    // browser.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://talk.classroom.example/#/pages/login?type=classroomLogin"));
                    startActivity(intent);
                    Toast.makeText(MoreActivity.this, "注销失败请联系客服！", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<Result> call, Throwable throwable) {

                // A network failure shows a message only. The token and the other cached values
                // stay as they were.
                Toast.makeText(MoreActivity.this, "注销失败请联系客服！", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void logout() {
        // Clears the token, ID, user name and meeting code. The empty token makes initClassRoom in
        // MainActivity open the login page on its next resume.
        CacheUtils.setCacheValue(MoreActivity.this,"token","");
        CacheUtils.setCacheValue(MoreActivity.this,"stuId","");
        CacheUtils.setCacheValue(MoreActivity.this,"userName","");
        CacheUtils.setCacheValue(MoreActivity.this,"meeting_code","");
        Log.e("ltx",CacheUtils.getCacheValue(MoreActivity.this,"token"));
        // Opens MainActivity on top of this screen. This activity is not finished here.
        startActivity(new Intent(this, MainActivity.class));
    }
}
