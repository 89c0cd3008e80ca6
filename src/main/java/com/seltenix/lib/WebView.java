/*
 * Wraps a platform WebView placed over the host activity and sends its page events to one of three
 * handlers. Every view operation, creation included, is posted to a main-looper Handler, so calls
 * made right after construction run after the view exists, in the order they were posted. Page
 * events go to a Java Callback when one is set. Otherwise they go to native code through
 * nativeOnEvent with a JSON payload when a positive native handle was given, and failing both, to
 * the default WebViewClient behaviour.
 */
package com.seltenix.lib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seltenix.frame.utils.JsonUtils;
import com.seltenix.frame.utils.Log;

import java.util.List;

public class WebView extends WebViewClient{

    /**
     * Bound to the context's main looper; posted runnables run on the UI thread in the order
     * posted, which is what makes webview exist before later operations touch it.
     */
    private Handler handler;
    /**
     * Assigned only inside the posted init runnable, so it is null until that runs.
     */
    private android.webkit.WebView webview;
    private RelativeLayout layout;
    private Callback callback;
    /**
     * Zero or less means no native receiver; only a positive value sends events to nativeOnEvent.
     */
    private int nativeHandler;

    public WebView(final Context ctx) {
        // ctx must be an Activity, because the init runnable casts it to attach the layout.
        handler = new Handler(ctx.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("init");
                // The layout fills the activity's content area and is added on top of the content
                // already there.
                layout = new RelativeLayout(ctx);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                ((Activity)ctx).addContentView(layout, params);
                // The view is built with the application context, while the layout uses the
                // activity context.
                webview = new android.webkit.WebView(ctx.getApplicationContext());
                // Registers this object as the client, so the overrides below receive the page
                // events.
                webview.setWebViewClient(WebView.this);
                layout.addView(webview);
            }
        });
    }
    public WebView(final Context ctx, final Callback callback) {
        // Creation is queued first; the callback field is then set on the calling thread.
        this(ctx);
        this.callback = callback;
    }
    public WebView(final Context ctx, final int nativeHandler) {
        this(ctx);
        this.nativeHandler = nativeHandler;
    }

    /**
     * In every event method the Callback takes priority over nativeHandler, so setting one takes
     * events away from native code.
     */
    public void setCallback(Callback callback){
        this.callback = callback;
    }

    public void loadUrl(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("load " + url);
                webview.loadUrl(url);
            }
        });
    }

    public void postUrl(final String url, final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("post " + url);
                Log.d("data " + data);
                // The body is sent as the bytes of data in the platform default charset.
                webview.postUrl(url, data.getBytes());
            }
        });
    }

    public void loadData(final String data, final String mimeType, final String encoding) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("data " + data);
                Log.d("mimeType " + mimeType);
                Log.d("encoding " + encoding);
                webview.loadData(data, mimeType, encoding);
            }
        });
    }

    public void setAlpha(final int alpha) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d( "alpha " + alpha);
                // The alpha is in the range 0–255; a view with no background drawable is left as it is.
                if (webview.getBackground() != null) {
                    webview.getBackground().setAlpha(alpha);
                }
            }
        });
    }

    public void setBackgroundColor(final int color) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d( "color " + color);
                webview.setBackgroundColor(color);
            }
        });
    }

    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("show");
                webview.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hide() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("hide");
                webview.setVisibility(View.GONE);
            }
        });
    }

    public void setPosition(final int left, final int top, final int width, final int height) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("setPosition");
                Log.d("left : " + left);
                Log.d("top : " +  top);
                Log.d("width : " +  width);
                Log.d("height : " +  height);
                // The cast holds because the view was added to a RelativeLayout without params,
                // which gives it RelativeLayout.LayoutParams.
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams)webview.getLayoutParams();
                // Position is set as margins from the layout's top-left corner, and sizes are in
                // pixels; for example, 10, 20, 300, 200 places a 300x200 view 10 px from the left
                // and 20 px from the top.
                params.leftMargin = left;
                params.topMargin = top;
                params.width = width;
                params.height = height;
                webview.setLayoutParams(params);
            }
        });
    }

    public static void openNativeBrowser(final Context ctx, final String url) {
        // A null or empty URL does nothing, not even the toast.
        if(!TextUtils.isEmpty(url)) {
            Log.d("openNativeBrowser : " + url);
            PackageManager packageMgr = ctx.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Lists every activity that can view the URL; each is tried in turn until one starts.
            List<ResolveInfo> appList = packageMgr.queryIntentActivities(intent, 0);
            String name,packagename;
            for(ResolveInfo info : appList){
                try {
                    name = info.activityInfo.name;
                    packagename = info.activityInfo.packageName;
                    Log.d("====== name : " + name + "  ,  packageName : " + packagename);
                    // Any exception moves on to the next candidate; for example, a package with no
                    // launch intent gives null, and the following call throws.
                    intent = packageMgr.getLaunchIntentForPackage(packagename);
                    intent.setComponent(new ComponentName(packagename, name));
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    intent.addCategory("android.intent.category.BROWSABLE");
                    ctx.startActivity(intent);
                    Log.d("===== done");
                    return;
                } catch (Exception e) {}
            }

            Log.d("You don't have to install the browser!!!");
            // Reached only when no candidate started; the toast is posted so it is made on the
            // main thread, whichever thread called this method.
            new Handler(ctx.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx,"You don't have to install the browser !!!", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        // Returning true tells the WebView the host has handled the URL, so it does not load it
        // itself.
        boolean ret = false;
        if(callback != null){
            Log.d("callback shouldOverrideUrlLoading");
            ret = callback.shouldOverrideUrlLoading(view, url);
        }else if(nativeHandler > 0){
            Log.d("nativeHandler shouldOverrideUrlLoading");
            // The payload carries a tag naming the event, plus the URL, so native code can tell
            // events apart.
            JsonUtils json = new JsonUtils();
            json.put("tag", "shouldOverrideUrlLoading");
            json.put("url", url);
            String result = nativeOnEvent(nativeHandler, json.toString());
            // A null reply keeps false, so the WebView loads the URL itself; otherwise the reply's
            // return field decides.
            if (result != null) {
                ret = new JsonUtils(result).getBoolean("return");
            }
        }else {
            Log.d("super shouldOverrideUrlLoading");
            ret = super.shouldOverrideUrlLoading(view, url);
        }
        return ret;
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        if(callback != null){
            Log.d("callback onPageStarted");
            callback.onPageStarted(view, url, favicon);
        }else if(nativeHandler > 0){
            Log.d("nativeHandler onPageStarted");
            JsonUtils json = new JsonUtils();
            json.put("tag", "onPageStarted");
            json.put("url", url);
            // The reply is ignored; only shouldOverrideUrlLoading reads what native code returns.
            nativeOnEvent(nativeHandler, json.toString());
        }else {
            Log.d("super onPageStarted");
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        if(callback != null){
            Log.d("callback onPageFinished");
            callback.onPageFinished(view, url);
        }else if(nativeHandler > 0){
            Log.d("nativeHandler onPageFinished");
            JsonUtils json = new JsonUtils();
            json.put("tag", "onPageFinished");
            json.put("url", url);
            nativeOnEvent(nativeHandler, json.toString());
        }else {
            Log.d("super onPageFinished");
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        if(callback != null){
            Log.d("callback onReceivedError");
            callback.onReceivedError(view, errorCode, description, failingUrl);
        }else if(nativeHandler > 0){
            Log.d("nativeHandler onReceivedError");
            // Error events also carry errorCode and description, with the failing URL under the
            // key url.
            JsonUtils json = new JsonUtils();
            json.put("tag", "onReceivedError");
            json.put("url", failingUrl);
            json.put("errorCode", errorCode);
            json.put("description", description);
            nativeOnEvent(nativeHandler, json.toString());
        }else {
            Log.d("super onReceivedError");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Java alternative to native routing; when set, it receives all four events and the base
     * WebViewClient behaviour is skipped.
     */
    public interface Callback{
        boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url);

        void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon);

        void onPageFinished(android.webkit.WebView view, String url);

        void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl);
    }
    /**
     * Implemented in native code; it takes the handle given at construction and the JSON event
     * string, and returns a string that only shouldOverrideUrlLoading reads.
     */
    public static native String nativeOnEvent(int handler, String json);

}
