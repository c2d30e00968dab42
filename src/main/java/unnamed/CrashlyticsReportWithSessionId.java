/*
 * Immutable value holder tying a report object to a session id and a file. Its equals, hashCode
 * and toString are all based on the three fields.
 */
package unnamed;

import java.io.File;

public final class CrashlyticsReportWithSessionId {
	public final cm report;
	public final String sessionId;
	public final File reportFile;

	public CrashlyticsReportWithSessionId(cm report, String sessionId, File reportFile) {
		this.report = report;
		// Only sessionId is checked. A null one is logged through Logger4 and then rejected,
		// because throwing null raises a NullPointerException.
		if (sessionId == null) {
			Logger4.nullPointer("Null sessionId");
			throw null;
		} else {
			this.sessionId = sessionId;
			this.reportFile = reportFile;
		}
	}

	@Override
	public final boolean equals(Object other) {
		if (other != this) {
			if (other instanceof CrashlyticsReportWithSessionId) {
				var that = (CrashlyticsReportWithSessionId) other;
				if (!this.report.equals(that.report) || !this.sessionId.equals(that.sessionId) || !this.reportFile.equals(that.reportFile)) {
					return false;
				}
			} else {
				return false;
			}
		}

		return true;
	}

	@Override
	public final int hashCode() {
		int reportHash = this.report.hashCode();
		int sessionHash = this.sessionId.hashCode();
		// Folds the three field hashes together with the multiplier 1000003, so objects that are
		// equal under equals get the same hash.
		return (((reportHash ^ 1000003) * 1000003 ^ sessionHash) * 1000003) ^ this.reportFile.hashCode();
	}

	@Override
	public final String toString() {
		return "CrashlyticsReportWithSessionId{report=" + this.report + ", sessionId=" + this.sessionId + ", reportFile=" + this.reportFile + "}";
	}
}
