/*
 * create stores the pending create-window message. onCreateView then builds a JavaScript-enabled
 * WebView, places it in the message's WebViewTransport and sends the message, so the opener's
 * WebView links to the new one.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog holding the new window a web page opens (window.open): its WebView is handed back to the
 * page's WebView through the create-window message.
 */
public class DialogFactory extends DialogFragment {
    public Message resultMsg;

    public static DialogFactory create(Message resultMsg) {
        DialogFactory dialog = new DialogFactory();
        dialog.resultMsg = resultMsg;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (resultMsg != null) {
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(webView);
            resultMsg.sendToTarget();
            // Clearing the message means a recreated view does not hand a second WebView to the
            // same message, which has already been sent.
            resultMsg = null;
        }
        return webView;
    }
}
