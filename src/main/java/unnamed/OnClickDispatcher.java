/*
 * A click listener that, for every kind, invokes the target's a callback when it is non-null; kind
 * selects a branch, but both branches run the same steps.
 */
package unnamed;

import android.view.View;

public final class OnClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final ads_mobile_sdk.qy target;

    public OnClickDispatcher(ads_mobile_sdk.qy bind, int kind) {
        this.kind = kind;
        this.target = bind;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ads_mobile_sdk.qy self = this.target;
        switch (kind) {
            case 0: {
                int i = ads_mobile_sdk.qy.c;
                ads_mobile_sdk.im callback = self.a;
                // A null callback turns the click into a no-op.
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }
            default: {
                int i = ads_mobile_sdk.qy.c;
                ads_mobile_sdk.im callback = self.a;
                if (callback != null) {
                    callback.invoke();
                }
                break;
            }
        }
    }
}
