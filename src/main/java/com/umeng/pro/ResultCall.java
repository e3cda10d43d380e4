package com.umeng.pro;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * The app's call type: a request (or any value) as an RxJava Observable, with the operators the
 * app uses. Nothing runs until it is subscribed. The two-callback subscribe delivers on the main
 * thread, so its callbacks may touch views.
 */
public class ResultCall<T> {
    private final Observable<T> observable;

    public ResultCall(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> ResultCall<T> just(T item) {
        return new ResultCall<>(Observable.just(item));
    }

    public <R> ResultCall<R> map(Function<? super T, ? extends R> mapper) {
        return new ResultCall<>(observable.map(mapper));
    }

    public <R> ResultCall<R> flatMap(Function<? super T, ? extends ResultCall<? extends R>> mapper) {
        return new ResultCall<>(observable.flatMap(item -> {
            ResultCall<? extends R> next = mapper.apply(item);
            return next.observable;
        }));
    }

    public ResultCall<T> doOnNext(Consumer<? super T> onNext) {
        return new ResultCall<>(observable.doOnNext(onNext));
    }

    public ResultCall<T> onErrorReturnItem(T item) {
        return new ResultCall<>(observable.onErrorReturnItem(item));
    }

    public ResultCall<T> delay(long time, TimeUnit unit) {
        return new ResultCall<>(observable.delay(time, unit));
    }

    public ResultCall<T> retry(long times, Predicate<? super Throwable> predicate) {
        return new ResultCall<>(observable.retry(times, predicate));
    }

    public ResultCall<T> timeout(long time, TimeUnit unit) {
        return new ResultCall<>(observable.timeout(time, unit));
    }

    public <R> ResultCall<R> compose(ObservableTransformer<? super T, ? extends R> transformer) {
        return new ResultCall<>(observable.compose(transformer));
    }

    public ResultCall<T> subscribeOn(Scheduler scheduler) {
        return new ResultCall<>(observable.subscribeOn(scheduler));
    }

    /**
     * Runs the call and drops its result.
     */
    public Disposable subscribe() {
        return observable.subscribe();
    }

    /**
     * Runs the call; the value or the error reaches its callback on the main thread.
     */
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
    }
}
