/*
 * Handles a dialog button click by a type code fixed at construction, reading the target object
 * according to that code. Types 0 and 3 both set the target ll0's k flag to false. Type 1 builds a
 * VIEW intent for ll0.q with custom-tab extras and passes it to the launcher in controller.g. Type
 * 2 calls sy3.a with a new cl0. Any other type treats target as an AtomicInteger.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int type;


    public DialogClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;
        int type = this.type;

        if (type == 0) {
            ads_mobile_sdk.ll0 controller = (ads_mobile_sdk.ll0) target;
            controller.k.set(false);
            return;

        } else if (type == 1) {
            ads_mobile_sdk.ll0 controller = (ads_mobile_sdk.ll0) target;
            ads_mobile_sdk.p31 chromeTabsResultLauncher = controller.g;
            Intent intent = new Intent("android.intent.action.VIEW", ads_mobile_sdk.ll0.q);

            Bundle extras = new Bundle();

            // The session binder is put as null on purpose of the key being present, so the extras
            // carry the session entry with no bound session.
            extras.putBinder("android.support.customtabs.extra.SESSION", null);


            String packageName = controller.p;

            // The browser application id extra carries the package name held in controller.p.
            extras.putString("com.android.browser.application_id", packageName);

            intent.putExtras(extras);
            chromeTabsResultLauncher.a(intent);

            return;
        } else if (type == 2) {
            ads_mobile_sdk.ll0 controller = (ads_mobile_sdk.ll0) target;
            ads_mobile_sdk.sy3.a(controller.b, null, new ads_mobile_sdk.cl0(controller, null, 8), 3);
            return;
        } else if (type == 3) {
        ((ads_mobile_sdk.ll0) target).k.set(false);
        return;
    }
    else {
            ((AtomicInteger) target).set(which);
            return;
        }

    }
}
