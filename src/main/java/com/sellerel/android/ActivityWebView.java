/*
 * Shows a web page whose address comes from the url extra, with JavaScript enabled, a transparent
 * background and a LoadingWebViewClient. When the programname extra is non-empty, it becomes the
 * header text.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.sellerel.android.utils.LoadingWebViewClient;
import com.winndixie.rx.android.R;

public class ActivityWebView extends Activity {

    private String url;
    private String programName;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;
        this.url = this.getIntent().getStringExtra("url");
        this.programName = this.getIntent().getStringExtra("programname");
        // A missing extra becomes an empty string, so equalsIgnoreCase below never runs on null
        // and the layout's own header text stays.
        if (programName == null) {
            programName = "";
        }

        this.setContentView(R.layout.web_view);
        if (!programName.equalsIgnoreCase("")) {
            TextView tvHeaderWebView = (TextView) findViewById(R.id.tvHeaderWebView);
            tvHeaderWebView.setText(programName);
        }

        WebView wvGeneralWebView = (WebView) findViewById(R.id.wvGeneralWebView);
        // JavaScript is turned on before loadUrl, so the page's scripts run from the first load.
        wvGeneralWebView.getSettings().setJavaScriptEnabled(true);
        wvGeneralWebView.loadUrl(this.url);
        wvGeneralWebView.setWebViewClient(new LoadingWebViewClient());
        wvGeneralWebView.setBackgroundColor(Color.TRANSPARENT);


    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    
	@Override
	public void onSaveInstanceState(Bundle savedState) {
		savedState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(savedState);
	}
}
