/*
 * Reports a Throwable through the reporter with a code picked by caseId, then returns a fallback
 * value for that case.
 */
package unnamed;

public final class ErrorLogMapper implements ExceptionMapper {
	public final int caseId;
	public final ads_mobile_sdk.oy3 reporter;

	public ErrorLogMapper(
			ads_mobile_sdk.oy3 reporter,
			int caseId
	) {
		super();
		this.caseId = caseId;
		this.reporter = reporter;
	}

	@Override
	public final Object apply(Object object) {
		int caseId = this.caseId;
		ads_mobile_sdk.oy3 reporter = this.reporter;
		// Case 0 reports 20307 and returns zx2.x(); case 1 reports 20309; any other caseId falls
		// through to report 20308. Every case except 0 returns an empty byte array.
		switch (caseId) {
			case 0 -> {
				ads_mobile_sdk.ir0 eventId = ads_mobile_sdk.ir0.EVENT_ID_UNSPECIFIED;
				reporter.a.a(20307, -1L, (Throwable) object, null);
				return ads_mobile_sdk.zx2.x();
			}
			case 1 -> {
				ads_mobile_sdk.ir0 eventId = ads_mobile_sdk.ir0.EVENT_ID_UNSPECIFIED;
				reporter.a.a(20309, -1L, (Throwable) object, null);
				return new byte[0];
			}
		}
		ads_mobile_sdk.ir0 eventId = ads_mobile_sdk.ir0.EVENT_ID_UNSPECIFIED;
		reporter.a.a(20308, -1L, (Throwable) object, null);
		return new byte[0];
	}
}
