package com.sellerel.android.utils;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.winndixie.rx.android.R;

	/**
	 * Web view client that hides the loading
	 * message once a page has finished loading
	 */
	public final class LoadingWebViewClient extends WebViewClient {
		@Override
		public final void onPageFinished(WebView view, String url)
		{
			TextView tvLoadingURL = (TextView) ((View) view.getParent()).findViewById(R.id.tvLoadingURL);
			
			tvLoadingURL.setVisibility(View.GONE);
		}
		
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			view.loadUrl(url);
			return true;
		}
	}
