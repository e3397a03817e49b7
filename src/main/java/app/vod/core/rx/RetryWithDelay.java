/*
 * Shaped for retryWhen: apply turns the stream of failures into a stream of timers, and each timer
 * that fires makes the upstream resubscribe. retryCount lives on the instance and is never reset,
 * so an instance counts failures across every subscription that shares it.
 */
package app.vod.core.rx;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Resubscribes after a failure up to maxRetries times, retryDelayMillis apart; then passes the
 * failure on.
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, ObservableSource<?>> {
    public final long maxRetries;
    public final int retryDelayMillis;
    public int retryCount;

    public RetryWithDelay(long maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                // With maxRetries 3, the first three failures each wait and retry; the fourth
                // makes the count 4 and is passed on.
                if (++retryCount <= maxRetries) {
                    return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
