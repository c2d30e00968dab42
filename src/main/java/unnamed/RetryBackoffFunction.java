/*
 * Maps a fetch failure to a fixed failure result and, when retries are enabled and attempts
 * remain, schedules a RetryTask.
 */
package unnamed;

public final class RetryBackoffFunction implements ResultMapper {
    public final ads_mobile_sdk.m24 fetcher;
    public final int attempt;

    public RetryBackoffFunction(ads_mobile_sdk.m24 fetcher, int attempt) {
        this.fetcher = fetcher;
        this.attempt = attempt;
    }

    @Override
    public final Object apply(Object obj) {
        FetchFailure failure = (FetchFailure) obj;
        ads_mobile_sdk.m24 fetcher = this.fetcher;
        if (fetcher.f) {
            int i = this.attempt;
            if (i < fetcher.g) {
                RetryTask retryTask = new RetryTask(i, 9, fetcher);
                // Delay doubles per attempt, for example h of 1000 at attempt 3 gives 1000 * 8 =
                // 8000.
                fetcher.e.a(retryTask, fetcher.h * ((long) Math.pow(2.0d, i)));
            }
        }
        return ads_mobile_sdk.l24.RESULT_FAILURE_FETCHER_HTTP_RUNTIME_EXCEPTION;
    }
}
