/*
 * Immutable value holding the parts of one crash execution: a thread list, an exception, app exit
 * info, profiling info, a signal and a binaries list. The constructor stores each argument as
 * given. equals, hashCode and toString are built from all six fields. The first four fields may be
 * null and are compared and hashed null-safely. signal and binaries are dereferenced directly, so
 * both must be non-null for equals and hashCode to work.
 */
package unnamed;

import java.util.List;

public final class CrashExecution extends CrashReport {
    public final List threads;
    public final ExceptionInfo exception;
    public final AppExitInfo appExitInfo;
    public final ProfilingInfo profilingInfo;
    public final Signal signal;
    public final List binaries;

    public CrashExecution(List list, ExceptionInfo exceptionInfo, AppExitInfo appExit, ProfilingInfo profiling, Signal signal3, List list2) {
        this.threads = list;
        this.exception = exceptionInfo;
        this.appExitInfo = appExit;
        this.profilingInfo = profiling;
        this.signal = signal3;
        this.binaries = list2;
    }

    /**
     * Identity short-circuits first. After the CrashReport check, the argument is cast to
     * CrashExecution and the fields are compared in declaration order, stopping at the first
     * mismatch.
     */
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CrashReport)) {
            return false;
        }
        CrashReport eventVar = (CrashReport) obj;
        List list = this.threads;
        if (list == null ? ((CrashExecution) eventVar).threads == null : list.equals(((CrashExecution) eventVar).threads)) {
            ExceptionInfo exceptionInfo = this.exception;
            if (exceptionInfo == null ? ((CrashExecution) eventVar).exception == null : exceptionInfo.equals(((CrashExecution) eventVar).exception)) {
                AppExitInfo appExitInfo = this.appExitInfo;
                if (appExitInfo == null ? ((CrashExecution) eventVar).appExitInfo == null : appExitInfo.equals(((CrashExecution) eventVar).appExitInfo)) {
                    ProfilingInfo profilingInfo = this.profilingInfo;
                    if (profilingInfo == null ? ((CrashExecution) eventVar).profilingInfo == null : profilingInfo.equals(((CrashExecution) eventVar).profilingInfo)) {
                        CrashExecution activityDecisionConfigVar = (CrashExecution) eventVar;
                        if (this.signal.equals(activityDecisionConfigVar.signal) && this.binaries.equals(activityDecisionConfigVar.binaries)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Each field is folded in by XOR with the running value and a multiply by 1000003, and a null
     * field contributes 0. For example, with threads null the first step gives (0 ^ 1000003) *
     * 1000003. int overflow simply wraps.
     */
    public final int hashCode() {
        List list = this.threads;
        int i = 0;
        int hashCode = ((list == null ? 0 : list.hashCode()) ^ 1000003) * 1000003;
        ExceptionInfo exceptionInfo = this.exception;
        int hashCode2 = (hashCode ^ (exceptionInfo == null ? 0 : exceptionInfo.hashCode())) * 1000003;
        AppExitInfo appExitInfo = this.appExitInfo;
        hashCode2 = (hashCode2 ^ (appExitInfo == null ? 0 : appExitInfo.hashCode())) * 1000003;
        ProfilingInfo profilingInfo = this.profilingInfo;
        if (profilingInfo != null) {
            i = profilingInfo.hashCode();
        }
        return ((((i ^ hashCode2) * 1000003) ^ this.signal.hashCode()) * 1000003) ^ this.binaries.hashCode();
    }

    /**
     * The profiling field is printed under the label profilingManagerInfo.
     */
    public final String toString() {
        return "Execution{threads=" + this.threads + ", exception=" + this.exception + ", appExitInfo=" + this.appExitInfo + ", profilingManagerInfo=" + this.profilingInfo + ", signal=" + this.signal + ", binaries=" + this.binaries + "}";
    }
}
