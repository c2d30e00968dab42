/*
 * Entry point for offering the PRO upgrade. Builder collects the product id, colors, icons and
 * feature lines. build() ties them to a context and a ProStateListener. launcher() starts
 * ProActivity with the builder as a Parcelable extra. The answer comes back as a broadcast on
 * ACTION sent from ProActivity.onDestroy; the receiver reports a purchase to the listener and then
 * unregisters itself.
 */
package com.elrirel.library.versionpro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import np.NPFog;

import androidx.core.content.ContextCompat;

import unnamed.ProStateListener;

public class ReviewPro {

    private final Context context;
    private final ProStateListener onResult;
    private final Builder builder;
    /**
     * Only a true IS_PRO reaches the listener; a false one is dropped. The receiver unregisters
     * after the first broadcast, so each launcher call handles one result.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (onResult != null) {
                if (intent.getBooleanExtra(ReviewPro.IS_PRO, false))
                    onResult.onProChanged(true);
            }

            ReviewPro.this.context.unregisterReceiver(this);
        }
    };

    private ReviewPro(Context context, ProStateListener onResult, Builder builder) {
        this.context = context;
        this.onResult = onResult;
        this.builder = builder;
    }

    public static final String ACTION = "my.elrirel.library.REVIEW_PRO";
    public static final String DATA = "key_data";
    public static final String IS_PRO = "is_pro";

    public void launcher() {

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(ReviewPro.ACTION);
        // Registered before the activity starts, so the broadcast from ProActivity.onDestroy is
        // not missed.
        ContextCompat.registerReceiver(context, broadcastReceiver, intentFilter2, null, null, 4);

        Intent intent = new Intent(context, ProActivity.class);
        // Only the parcelled fields reach ProActivity; the context and listener stay with this
        // instance.
        intent.putExtra(ReviewPro.DATA, builder);
        context.startActivity(intent);
    }



    /**
     * Parcelable so it can travel in the launch intent. The caller's context and listener live
     * only in the instance that build() was called on.
     */
    public static class Builder implements Parcelable {

        private Context context;
        private ProStateListener onResult;
        private final String productId;
        /**
         * Starts empty and grows through addItem; each entry becomes one bullet line on the
         * screen.
         */
        private ArrayList<String> items = new ArrayList<>();
        /**
         * Zero in any of these ints means unset: ProActivity substitutes default colors and skips
         * zero resource ids.
         */
        private int colorBackground;
        private int colorAccent;
        private int colorDefault;
        private int resIcon;
        private int backgroundBuy;

        public String getProductId() {
            return productId;
        }

        public int getBackgroundBuy() {
            return backgroundBuy;
        }

        public int getColorAccent() {
            return colorAccent;
        }

        public int getColorBackground() {
            return colorBackground;
        }

        public int getColorDefault() {
            return colorDefault;
        }

        public ArrayList<String> getItems() {
            return items;
        }

        public int getResIcon() {
            return resIcon;
        }

        public Builder(Context context, String productId, ProStateListener onResult) {
            this.context = context;
            this.productId = productId;
            this.onResult = onResult;
        }

        public Builder setColorBackground(int colorBackground) {
            this.colorBackground = colorBackground;
            return this;
        }

        public Builder setColorAccent(int colorAccent) {
            this.colorAccent = colorAccent;
            return this;
        }

        public Builder setColorDefault(int colorDefault) {
            this.colorDefault = colorDefault;
            return this;
        }

        public Builder setIcon(int icon) {
            this.resIcon = icon;
            return this;
        }

        public Builder setBackgroundBuy(int backgroundBuy) {
            this.backgroundBuy = backgroundBuy;
            return this;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one side alone
         * shifts every later value. context and onResult stay null in this copy.
         */
        public Builder(Parcel in) {
            productId = in.readString();
            colorBackground = in.readInt();
            colorAccent = in.readInt();
            colorDefault = in.readInt();
            resIcon = in.readInt();
            backgroundBuy = in.readInt();
            items = in.createStringArrayList();
        }

        public static final Parcelable.Creator<ReviewPro.Builder> CREATOR = new Parcelable.Creator<ReviewPro.Builder>() {
            @Override
            public ReviewPro.Builder createFromParcel(Parcel in) {
                return new ReviewPro.Builder(in);
            }

            @Override
            public ReviewPro.Builder[] newArray(int size) {
                return new ReviewPro.Builder[size];
            }
        };

        public Builder addItem(String item) {
            items.add(item);
            return this;
        }

        public ReviewPro build() {
            return new ReviewPro(context, onResult, this);
        }


        /**
         * Localized feature texts to pass to addItem.
         */
        public static String ITEM_UNLOCK_ALL_FEATURES(Context context) {
            return context.getString(NPFog.d(2127868448));
        }

        public static String ITEM_REMOVE_ALL_ADS(Context context) {
            return context.getString(NPFog.d(2127868451));
        }

        public static String ITEM_UNLOCK_ALL_THEMES(Context context) {
            return context.getString(NPFog.d(2127868449));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order must match Builder(Parcel): product id, background color, accent color,
         * default color, icon, buy-button background, then items.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(productId);
            dest.writeInt(colorBackground);
            dest.writeInt(colorAccent);
            dest.writeInt(colorDefault);
            dest.writeInt(resIcon);
            dest.writeInt(backgroundBuy);
            dest.writeStringList(items);
        }
    }

}
