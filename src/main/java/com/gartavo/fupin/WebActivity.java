/*
 * Shows a web page in a WebView for a url and title passed by start(), keeping navigation inside
 * the view. The url goes through HttpClientUtil.serverUrl before loading. The header shows the
 * given title, or the page's own title once loading finishes if none was given. Both the on-screen
 * back arrow and the back key step back through the page history before leaving.
 */
package com.gartavo.fupin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavo.fupin.Remote.HttpClientUtil;

public class WebActivity extends Activity {
    private Activity activity;
    private LayoutInflater layoutInflater;
    private WebView webView;
    private String title;
    private TextView titleText;

    /**
     * Shared by every page load in this activity's WebView.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The page title fills the header only when the caller gave an empty or missing title,
            // which is stored as "".
            if (title.isEmpty()) {
                titleText.setText(view.getTitle());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this WebView and returns true, so links stay here instead of
            // opening another app.
            webView.loadUrl(url);
            return true;
        }
    };

    private void initViews() {

    }

    public static void start(Activity a, String url, String title) {
        Intent intent = new Intent(a, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        a.startActivity(intent);
        a.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    private void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webdetail);
        activity = this;
        layoutInflater = LayoutInflater.from(activity);
        ImageView backButton = (ImageView) findViewById(R.id.img_back);
        titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page in the WebView first and finishes only when there is no
                // history.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        // JavaScript stays off for every page loaded here.
        settings.setJavaScriptEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        initViews();
        initData();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String url = b.getString("url");
            // Defaults to "" so the onPageFinished check can fall back to the page title.
            title = b.getString("title", "");
            // Without a url nothing is loaded.
            if (url != null) {
                webView.loadUrl(HttpClientUtil.serverUrl(url));
            }
            if (!title.isEmpty()) {
                titleText.setText(title);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rtn = false;
        // The back key goes back in page history when it can and reports the key as handled;
        // otherwise the default handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            rtn = true;
        } else {
            rtn = super.onKeyDown(keyCode, event);
        }
        return rtn;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Plays the reverse of start()'s animation when the activity closes.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
