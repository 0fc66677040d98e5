// Stand-in for the ad SDK's template ad (see MMAdSdk): showing puts a plain placeholder into the
// container that the load was given.
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {

    public interface TemplateAdInteractionListener {

        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    private final ViewGroup container;

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText("AD");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        placeholder.setGravity(Gravity.CENTER);
        container.addView(placeholder, new ViewGroup.LayoutParams(640, 100));
        listener.onAdLoaded();
        listener.onAdShow();
    }
}
