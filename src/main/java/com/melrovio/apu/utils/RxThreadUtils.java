/*
 * Runs bridge.convertData on an IO thread and delivers its result to bridge.resultData on the main
 * thread.
 */
package com.melrovio.apu.utils;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 子线程处理数据，主线程拿结果
 */
public class RxThreadUtils {

    public interface DataBridge<T> {
        /**
         * 在子线程执行
         */
        T convertData();

        /**
         * 在主线程执行
         */
        void resultData(T result);
    }

    public static <T> void onDataConversion(final DataBridge<T> bridge) {
        // The returned Disposable is dropped, so callers can't cancel a conversion.
        Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                // Returning null or throwing here ends in the error consumer, so resultData is
                // skipped and only a log line remains; RxJava 2 rejects null values.
                return bridge.convertData();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T result) {
                        bridge.resultData(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        PrintUtils.log("onDataConversion error:" + throwable);
                    }
                });
    }
}
