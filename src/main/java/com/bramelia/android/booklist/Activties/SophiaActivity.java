/*
 * Shows one web page in a WebView under a toolbar. onCreate sets up the toolbar first and the
 * WebView second. The toolbar's menu listener reads the webView field only when an item is
 * clicked, so assigning that field later in setupWebView still works. The page's JavaScript may
 * open new windows, and each one is handed to a dialog together with the WebView's result message.
 */
package com.bramelia.android.booklist.Activties;

import android.os.Bundle;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import unnamed.BaseActivity;
import unnamed.DialogFactory;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.StringResourceIds;

public class SophiaActivity extends BaseActivity {
	public Toolbar toolbar;
	public WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_sophia);
		setupToolbar();
		setupExtras();
		setupWebView();

	}

	public final void setupExtras() {

	}

	public final void setupToolbar() {
		toolbar = findViewById(IdRes.toolbarSophia);
		// Clearing first stops a second inflateMenu from adding duplicate items.
		if (toolbar.getMenu() != null) {
			toolbar.getMenu().clear();
		}
		toolbar.setTitle("Sophia.my");
		toolbar.inflateMenu(MenuRes.booklist_store_menu);
		// Builds whose app name equals "KPM", ignoring case, lose the search item; every other
		// item stays visible.
		if (getResources().getString(StringResourceIds.app_name).equalsIgnoreCase("KPM")) {
			toolbar.getMenu().findItem(IdRes.booklist_store_menu_search).setVisible(false);
		}
		toolbar.setOnMenuItemClickListener(menuItem -> {
			int id = menuItem.getItemId();
			if (id == IdRes.booklist_store_menu_refresh) {
				webView.reload();
				return true;
			}
			if (id == IdRes.booklist_store_menu_back) {
				webView.goBack();
				return true;
			}
			if (id == IdRes.booklist_store_menu_forward) {
				webView.goForward();
				return true;
			}

			// Returning false for unmatched items, including search, leaves them to the toolbar's
			// other handling.
			return false;
		});


	}

	public final void setupWebView() {
		webView = findViewById(IdRes.webviewSophia);
		//Enabling DOM Storage
		webView.getSettings().setDomStorageEnabled(true);
		//Enabling minimum font
		webView.getSettings().setMinimumFontSize(1);
		webView.getSettings().setMinimumLogicalFontSize(1);
		//Enabling database
		webView.getSettings().setDatabaseEnabled(true);
		//Enabling popup
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// A new window the page opens is shown in a dialog, as on the book fair page.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				// Returning true tells the WebView the host will provide the new window through
				// resultMsg, which is why the message goes to the dialog.
				DialogFactory.create(resultMsg).show(getSupportFragmentManager(), "");
				return true;
			}
		});

		// The URL is read here but loaded only at the end, after both clients are attached, so the
		// first navigation already passes through them.
		String url = getString(StringResourceIds.sophiaLink);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				System.out.println("hello");
				// Returning false keeps every link inside this WebView instead of handing it to
				// another app; the println runs once per link.
				return false;
			}
		});

		webView.loadUrl(url);
	}
}
