/*
 * Shows one web page: the toolbar takes the intent's "title" extra and the WebView loads its "url"
 * extra.
 */
package app.valrelin.a16133.view.web;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.valrelin.a16133.R;
import app.valrelin.a16133.base.BaseActivity;

/**
 * The H5 pages: shows the page of extra "url" under the title of extra "title".
 */
public class WebPageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void initData() {
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // Setting a plain WebViewClient keeps the links the page follows inside this WebView
        // instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
