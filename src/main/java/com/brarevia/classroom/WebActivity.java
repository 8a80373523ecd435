package com.brarevia.classroom;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the page of the "url" extra under the "title" extra; the back button closes it. */
public class WebActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.wv_web)).loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.ib_back).setOnClickListener(view -> finish());
    }
}
