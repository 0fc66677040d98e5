/*
 * Keeps one overlay in static fields. newWebView builds a vertical layout holding a WebView and a
 * close button and adds it, hidden, over the activity. OpenWebUrl shows it and loads a page, and
 * the close button only hides it again.
 */
package com.dralaren.miOnlineGameSdk;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * One shared overlay, in the latest activity: a WebView taking 80% of the screen height plus a
 * close button.
 */
public class WebView_Interface {

    private static WebView webView;
    private static LinearLayout linearLayout;
    private static Button button;

    public static void newWebView(Activity activity){

        // Built once per activity; a new activity gets a new overlay.
        if(linearLayout!=null && linearLayout.getContext()==activity) return;

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // The WebView height comes from the display size: a 1920-pixel-high display gives 1920 ×
        // 0.8 = 1536, and the cast drops any fraction.
        display.getSize(size);

        // 创建一个屏幕布局
        linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setVisibility(View.GONE);

        // 创建一个WebView
        webView=new WebView(activity);
        webView.setVerticalScrollBarEnabled(false); // 垂直滚动条
        webView.setHorizontalScrollBarEnabled(false); // 水平滚动条
        linearLayout.addView(webView,new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int)(size.y*0.8)));

        button=new Button(activity);
        button.setText("关闭");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the overlay; the page stays loaded in the WebView until the
                // next OpenWebUrl.
                linearLayout.setVisibility(View.GONE);
            }
        });
        linearLayout.addView(button,new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setGravity(Gravity.CENTER);
        activity.addContentView(linearLayout,params);
    }

    /**
     * newWebView must have run first, since the static views are null until then; the overlay is
     * made visible before the page loads.
     */
    public static void OpenWebUrl(String url){
        linearLayout.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }
}
