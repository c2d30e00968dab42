/*
 * Screen that sells the PRO upgrade. It reads a ReviewPro.Builder from its launch intent, themes
 * the views from its colors and icon, lists its feature lines, and creates a BillingManager for
 * its product id with itself as the listener. The buy button stays invisible until onPrice shows
 * the price, and onPro swaps the purchase controls for thank-you text. When destroyed, it
 * broadcasts whether a purchase was confirmed, which ReviewPro waits for, and then releases
 * billing.
 */
package com.elrirel.library.versionpro;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrirel.musicplayer.R;

import java.util.ArrayList;

import np.NPFog;

import androidx.activity.EdgeToEdge;

import unnamed.BaseActivity;

public class ProActivity extends BaseActivity implements BillingManager.OnListener {

    /**
     * Zero marks a Builder value as unset, because unset int fields stay 0. Unset colors get
     * defaults and unset resource ids are not applied.
     */
    public static final int DEFAULT_FLAG = 0;

    public BillingManager billingManager;
    public ReviewPro.Builder reviewBuilder;
    public TextView titleView;
    public ImageView animatedIcon;
    public Button buyButton;
    public ProgressBar progressBar;
    public ImageView iconView;
    public LinearLayout itemsContainer;
    /**
     * Set only by onPro and sent back in the destroy broadcast.
     */
    public boolean isPro;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(NPFog.d(2127540839));
        View parent = findViewById(NPFog.d(2127344279));
        ImageButton exitButton = findViewById(NPFog.d(2127344246));
        iconView = findViewById(NPFog.d(2127344543));
        buyButton = findViewById(NPFog.d(2127344265));
        TextView nameApp = findViewById(NPFog.d(2127343659));
        itemsContainer = findViewById(NPFog.d(2127344149));
        titleView = findViewById(NPFog.d(2127343617));
        progressBar = findViewById(NPFog.d(2127343792));
        animatedIcon = findViewById(NPFog.d(2127344540));
        Intent intent = getIntent();
        if (intent != null) {
            reviewBuilder = intent.getParcelableExtra(ReviewPro.DATA);
            if (reviewBuilder != null) {
                // Unset colors fall back to white for text and icons, an opaque accent color and
                // an opaque dark background.
                if (reviewBuilder.getColorDefault() == DEFAULT_FLAG) {
                    reviewBuilder.setColorDefault(Color.WHITE);
                }

                if (reviewBuilder.getColorAccent() == DEFAULT_FLAG) {
                    reviewBuilder.setColorAccent(0xFFFFC107);
                }

                if (reviewBuilder.getColorBackground() == DEFAULT_FLAG) {
                    reviewBuilder.setColorBackground(0xFF1E1D22);
                }

                iconView.setColorFilter(reviewBuilder.getColorDefault());
                // The same icon feeds both the static image and the animated one.
                if (reviewBuilder.getResIcon() != DEFAULT_FLAG) {
                    iconView.setImageResource(reviewBuilder.getResIcon());
                    animatedIcon.setImageResource(reviewBuilder.getResIcon());
                }
                parent.setBackgroundColor(reviewBuilder.getColorBackground());
                titleView.setTextColor(reviewBuilder.getColorAccent());
                buyButton.setTextColor(reviewBuilder.getColorDefault());
                if (reviewBuilder.getBackgroundBuy() != DEFAULT_FLAG)
                    buyButton.setBackgroundResource(reviewBuilder.getBackgroundBuy());
                nameApp.setTextColor(reviewBuilder.getColorDefault());
                exitButton.setColorFilter(reviewBuilder.getColorDefault());

                ArrayList<String> items = reviewBuilder.getItems();
                if (items != null && !items.isEmpty()) {
                    // Each item becomes a full-width 18sp TextView prefixed with a bullet. A null
                    // or empty list leaves the container empty.
                    for (int i = 0; i < items.size(); i++) {
                        String item = " • " + items.get(i);
                        TextView textView = new TextView(this);
                        textView.setTextColor(reviewBuilder.getColorDefault());
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        textView.setText(item);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        itemsContainer.addView(textView);
                    }
                }
                animatedIcon.setColorFilter(reviewBuilder.getColorDefault());
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.elrirel_library_pro_amin_icon);
                animatedIcon.startAnimation(animation);

                // Billing starts only when a builder was passed in; without one, billingManager
                // stays null.
                billingManager = new BillingManager(this, reviewBuilder.getProductId(), this);
            }
        }


        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the app label plus " PRO" when the package lookup succeeds, and a fixed upgrade
        // title otherwise.
        final String applicationName = (String) ((applicationInfo != null) ? getPackageManager().getApplicationLabel(applicationInfo) + " PRO" : "Upgrade to PRO version");

        nameApp.setText(applicationName);

        exitButton.setOnClickListener(v -> onBackPressed());

        buyButton.setOnClickListener(v -> billingManager.launcher(this));
        // INVISIBLE keeps the button's space in the layout while it waits for onPrice, so no flow
        // can start before details load.
        buyButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The broadcast is limited to this package and carries isPro. A false value is still sent,
        // which lets ReviewPro's receiver unregister; billing is released only afterwards.
        Intent intent = new Intent(ReviewPro.ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra(ReviewPro.IS_PRO, isPro);
        sendBroadcast(intent);
        if (billingManager != null)
            billingManager.release();
    }

    @Override
    public final void onPro() {

        // Posted with runOnUiThread so the views are changed on the UI thread, whatever thread
        // calls onPro.
        runOnUiThread(() -> {
            isPro = true;
            titleView.setText(getString(R.string.thank_you_for_making_this_application_happy));
            buyButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

        });

    }

    @Override
    public final void onPrice(String price) {

        runOnUiThread(() -> {
            buyButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            buyButton.setText(price);
        });

    }

    @Override
    public final void onError() {

        // Hides the buy button without collapsing its space and stops the spinner. No purchase
        // control shows until onPrice fires again.
        runOnUiThread(() -> {
            buyButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
        });

    }

}
