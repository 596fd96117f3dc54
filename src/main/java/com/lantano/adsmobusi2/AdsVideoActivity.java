/*
 * Full-screen activity that plays a video ad inside a WebView. It loads a fixed HTML shell whose
 * scripts provide the player. When the page finishes, it calls the page's loadAdPlayer with the ad
 * link. The page reports back through the bridge object, and its messages drive the rest: starting
 * the player, revealing the WebView, sending one click notification and finishing the activity.
 * Windows the page opens are shown in a Dialog that is dismissed on close or on destroy.
 */
package com.lantano.adsmobusi2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.json.JSONObject;

public final class AdsVideoActivity extends AbsActivity {

    /**
     * Name under which page scripts reach the bridge object and call its post method.
     */
    private static final String BRIDGE = "AndroidBridge";
    /**
     * HTML shell passed to loadData: the head pulls in the player scripts and the body provides
     * the adContainer element the player renders into.
     */
    private static final String DATA = " <!DOCTYPE html><head><script src=\"https://static.vastcdn.example/SMVast/SMVASTManager.js\"></script> "
    		+"<script src=\"https://static.vastcdn.example/SMVast/SMVastParser.js\"></script>"
    		+"<script src=\"https://static.vastcdn.example/SMVast/SMWrapperManager.js\"></script>"
    		+"<script src=\"https://static.vastcdn.example/SMVast/SMVPAIDManager.js\"></script>"
    		+"<script src=\"https://static.vastcdn.example/SMVast/SMIMAManager.js\"></script>"
    		+"<script src=\"https://apps.adsdk.example/testVast/controllerAndroid.js\"></script></head>"
    		+"<body style=\"background-color: rgba(0,0,0,1)\" >"
    		+"<div style=\"width:100%; height:100%; background:#FFFFFF; display:block; margin:auto;\" id=\"adContainer\"></div></div></body></html>";
    			
    /**
     * Ensures the listener gets at most one click notification per activity instance.
     */
    private boolean clickNotified = false;
    private ProgressBar progressBar;
    private WebView     webView;
    /**
     * Holds only the most recently opened dialog, so onDestroy dismisses just that one.
     */
    private Dialog      popup;

    public static void start(@NonNull Context context, @NonNull AdInfo adInfo, @NonNull AdsListener listener) {
        AbsActivity.start(context, AdsVideoActivity.class, AbsActivity.getOrientation(context), adInfo, listener);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ads_video);
        progressBar  = (ProgressBar) findViewById(R.id.progressBar);
        webView      = (WebView) findViewById(R.id.webView);

        // Cache and history are cleared before the shell loads, so each ad starts from a fresh
        // page state.
        webView.clearCache(true);
        webView.clearHistory();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        // Registered before loadData so the page scripts can call the bridge as soon as they run.
        webView.addJavascriptInterface(new WebViewJavaScriptInterface(), BRIDGE);
        webView.setWebChromeClient(new WebChromeClient(){
            // Windows opened by the page go into a new WebView shown in a Dialog. The dialog is
            // dismissed when the page closes that window, or when this activity is destroyed.
            public boolean onCreateWindow(WebView view,  boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new  WebView(AdsVideoActivity.this);
                WebSettings webSettings = newWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                final Dialog dialog = new Dialog(AdsVideoActivity.this);
                popup = dialog;
                
                dialog.setContentView(newWebView);
                dialog.show();
                newWebView.setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onCloseWindow(WebView window) {
                        dialog.dismiss();
                    }
                });
                ((WebView.WebViewTransport)resultMsg.obj).setWebView(newWebView);
                // Handing the new WebView back through the transport and sending the message
                // completes the window creation; returning true tells the WebView a window was
                // created.
                resultMsg.sendToTarget();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {

                // JSONObject.quote turns the link into a JavaScript string literal, e.g. a"b
                // becomes "a\"b", so the link cannot break out of the call.
                webView.loadUrl("javascript:loadAdPlayer(" + JSONObject.quote(adInfo.getLink()) + ");");
            }
        });

        webView.loadData(DATA, "text/html", "UTF-8");
        // The ad is marked not loaded right after the shell load is queued; getLink is still read
        // later in onPageFinished, so the link must stay readable on a not-loaded AdInfo.
        adInfo.setLoaded(false);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Turning off JavaScript stops the page from running further scripts or calling the
            // bridge while the activity is torn down.
            webView.getSettings().setJavaScriptEnabled(false);
        }
        if (popup != null) {
            popup.dismiss();
        }
        super.onDestroy();
    }

    private class WebViewJavaScriptInterface {

        @JavascriptInterface
        public void post(@NonNull String message) {
            // Bridge calls arrive on a WebView background thread, hence the posts to the views.
            // Messages are matched by substring in this order and the first hit wins: "loaded" or
            // even "download" starts the player.
            if (message.contains("load")) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:startAdPlayer();");
                    }
                });
            } else if (message.contains("started")) {
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });
            } else if (message.contains("click")) {
                if (!clickNotified) {
                    clickNotified = true;
                    AdsLogger.INSTANCE.d("Click:", adInfo.getType());
                    DelegateManager.INSTANCE.notifyOnClick(listener, adInfo.getType());
                }
            } else if (message.contains("completed")) {
                finish();
            }
        }
    }
}
