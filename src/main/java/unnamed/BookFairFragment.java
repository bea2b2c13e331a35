/*
 * Shows the book fair web page inside a fragment of BooklistActivity, with a toolbar whose
 * refresh, back and forward items drive the web view. The constructor stores the query string in
 * the arguments, onCreateView reads it back, and onViewCreated then builds the toolbar and web
 * view and appends the string to the book fair link. Each link the page follows passes through
 * handleUrl, which turns the store's logout and library addresses and tel: links into app actions.
 * Popup windows requested by the page open in a dialog, and onResume reports a "Store" screen view
 * with the user id.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bramelia.android.BaseApplication;
import com.bramelia.android.booklist.Activties.BooklistActivity;

public class BookFairFragment extends Fragment{
  public BooklistActivity activity;

  public WebView webView;
  public Toolbar toolbar;
  public String queryString;

  /**
   * The framework recreates fragments through this empty constructor, so queryString then comes
   * only from the arguments in onCreateView.
   */
  public BookFairFragment(){}

  /**
   * queryString is appended as-is to the book fair link when the page loads. It is kept in the
   * arguments too, which the system hands back when it recreates the fragment.
   */
  public BookFairFragment(String queryString){
    this.queryString = queryString;
    Bundle args = new Bundle();
    args.putString("queryString", queryString);
    setArguments(args);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    activity = (BooklistActivity)getActivity();
    // Reading from the arguments restores the value after the system recreates the fragment, when
    // the field would otherwise be null.
    if(getArguments() != null) queryString = getArguments().getString("queryString");
    return inflater.inflate(R.layout.booklist_store_fragment, container, false);
  }

  @Override
  public void onResume(){
    super.onResume();
      // activity is assigned in onCreateView, which the fragment lifecycle runs before onResume,
      // so it is set by this point.
      var tracker = ((BaseApplication)activity.getApplication()).getTracker();
      tracker.setScreenName("Store");
      // Dimension 1 carries the session's user id, dimension 2 is sent as null, and dimension 3
      // carries the app name.
      var event = new AnalyticsEvent()
          .setCustomDimension(1, activity.userSession.userId)
          .setCustomDimension(2, null)
          .setCustomDimension(3, getString(StringResourceIds.app_name));
      tracker.send(event.build());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState){
    super.onViewCreated(view, savedInstanceState);
    setupToolbar();
    setupWebView();
  }

  public final void setupToolbar(){
    toolbar = getView().findViewById(R.id.toolbar);
    toolbar.setTitle(getString(StringResourceIds.booklist_drawer_book_fair));
    toolbar.inflateMenu(R.menu.booklist_store_menu);
    // The search item is hidden; the listener below handles only refresh, back and forward, and
    // returns false for any other item so the click is not consumed.
    toolbar.getMenu().findItem(R.id.booklist_store_menu_search).setVisible(false);
    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener(){
      @Override
      public boolean onMenuItemClick(MenuItem item){
        var itemId = item.getItemId();
        if(itemId == R.id.booklist_store_menu_refresh){
          webView.reload();
          return true;
        }
        if(itemId == R.id.booklist_store_menu_back){
          webView.goBack();
          return true;
        }
        if(itemId == R.id.booklist_store_menu_forward){
          webView.goForward();
          return true;
        }
        return false;
      }
    });

    activity.applyToolbarStyle(toolbar);
    activity.applyToolbarStyle(toolbar);
  }

  public final void setupWebView(){
    webView = getView().findViewById(R.id.booklist_store_fragment_webview);
    webView.setWebViewClient(new WebViewClient(){
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){
        // handleUrl is asked first, and the default behaviour decides only when it returns false;
        // the String overload below routes through the same check, so both the request-based and
        // the String-based callbacks treat links alike.
        return handleUrl(request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url){
        return handleUrl(url) || super.shouldOverrideUrlLoading(view, url);
      }

      @Override
      public void onPageCommitVisible(WebView view, String url){
        super.onPageCommitVisible(view, url);
        // Each lookup has its own try, so a failure on the back item does not stop the forward
        // item from updating; both follow the history once the new page is visible.
        try{ toolbar.findViewById(R.id.booklist_store_menu_back).setEnabled(view.canGoBack());
          }catch(Exception e){}
          try{ toolbar.findViewById(R.id.booklist_store_menu_forward).setEnabled(view.canGoForward());
        }catch(Exception e){}
      }

      public final boolean handleUrl(String url){
        // Matching is case-insensitive but on the whole address: with store link S, only
        // "S/home/logout?ret_url=S" opens the logout dialog, and any extra query text makes no
        // match.
        var storeRoot = getString(StringResourceIds.store_link);
        if(url.equalsIgnoreCase(storeRoot + "/home/logout?ret_url=" + storeRoot)){
          LoginHelper.showLogoutDialog(activity);
          return true;
        }
        if(url.equalsIgnoreCase(storeRoot + "/myaccount/library")){
          // The library data is refreshed before its fragment is shown, and the web view never
          // loads that address.
          activity.libraryLoader.refresh();
          activity.showMyLibraryFragment();
          return true;
        }
        if(url.startsWith("tel:")){
          // tel: links open the dialer with the number filled in rather than loading inside the
          // web view.
          startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
          return true;
        }
        return false;
      }

    });
    webView.setWebChromeClient(new WebChromeClient(){
      @Override
      public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg){
        // Returning true tells the web view that the app handles the new window; the dialog is
        // built from resultMsg and shown under an empty tag.
        DialogFactory.create(resultMsg).show(activity.getSupportFragmentManager(), "");
        return true;
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress){
        super.onProgressChanged(view, newProgress);
      }
    });

    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    // Multiple-window support plus automatic opening let the page's scripts reach onCreateWindow
    // above; without setSupportMultipleWindows(true) that callback is not invoked.
    webSettings.setSupportMultipleWindows(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    // The query string is appended with no separator: link L with "?id=5" loads "L?id=5".
    webView.loadUrl(getString(StringResourceIds.book_fair_link) + "" + queryString);
  }
}
