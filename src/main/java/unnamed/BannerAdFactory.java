/*
 * Ad factory that passes every dependency unchanged to its superclass and overrides one creation
 * method to build a banner view sized from a size spec. The spec's height and width are converted
 * to pixels for the given context and become the view's minimum size.
 */
package unnamed;

import android.content.Context;

public final class BannerAdFactory extends ads_mobile_sdk.n13 {

	public BannerAdFactory(
		Context context,
		u90 uiDispatcher,
		u90 backgroundDispatcher,
		DataManager storageManager,
		DataManager databaseManager,
		ads_mobile_sdk.ag0 configManager,
		ads_mobile_sdk.v53 adUnitIdValidator,
		ads_mobile_sdk.xo0 eventEmitterProvider,
		Platform platform,
		ads_mobile_sdk.fy3 candidatePreparer,
		ads_mobile_sdk.ey0 storageLoader,
		ads_mobile_sdk.xa3 candidateValidator,
		String adUnitId,
		ads_mobile_sdk.a83 instanceId,
		ads_mobile_sdk.kc1 clock,
		boolean isAdManagerRequested,
		ads_mobile_sdk.rf1 positionVerifier,
		UiContext uiContext,
		ads_mobile_sdk.ao adSettings
	) {
		super(
			context,
			uiDispatcher,
			backgroundDispatcher,
			storageManager,
			databaseManager,
			configManager,
			adUnitIdValidator,
			eventEmitterProvider,
			platform,
			candidatePreparer,
			storageLoader,
			candidateValidator,
			adUnitId,
			instanceId,
			clock,
			isAdManagerRequested,
			positionVerifier,
			uiContext,
			adSettings
		);
	}

	@Override
	public final ads_mobile_sdk.f83 a(Context context, SizeSpec sizeSpec) {
		// Throws a NullPointerException if sizeSpec is null, before any view is created.
		sizeSpec.getClass();
		sizeSpec.getClass();

		ads_mobile_sdk.f83 banner = new ads_mobile_sdk.f83(context);
		banner.a = sizeSpec;
		// These are minimum sizes, so the banner can still grow beyond them; the width is read
		// back through the field that was just assigned.
		banner.setMinimumHeight(FabTransformationCallback.toPixels(context, sizeSpec.height));
		banner.setMinimumWidth(FabTransformationCallback.toPixels(context, banner.a.width));
		return banner;
	}
}
