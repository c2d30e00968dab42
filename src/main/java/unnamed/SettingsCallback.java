/*
 * A step run once consent is known, chosen by kind. Kind 1 (SplashStep) starts the ads.
 */
package unnamed;

public final class SettingsCallback implements Runnable {

    public final int kind;
    public final PlayerQueue settings;

    public SettingsCallback(int kind, PlayerQueue settings) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                settings.initializeAds();
                return;
        }
    }
}
