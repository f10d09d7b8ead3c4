/*
 * Runs two independent RxJava interval timers that deliver ticks on the Android main thread and
 * report through the RxAction callback. The one-argument interval ticks every second from the
 * moment it is called, but it counts and reports only while isRun is true, so start and pause gate
 * it without resubscribing. The four-argument form ticks on its own schedule and reports
 * currentSeconds without changing it. Each subscription keeps its Disposable in its own field;
 * cancel disposes both, while cancelRefreshLay disposes only the custom one.
 */
package com.telsaren.wmyb.util.counttimer;

import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxTime {
    /**
     * Set in onSubscribe of the one-second timer and disposed by cancel.
     */
    public Disposable mDisposable;
    /**
     * Handle for the custom-interval timer, disposed by either cancel or cancelRefreshLay.
     */
    public Disposable mRefreshLayOverlayDisposable;
    /**
     * Read on every tick of the one-second timer; it starts false, so ticks are dropped until
     * start is called.
     */
    public boolean isRun = false;
    /**
     * Counts running seconds; neither pause nor cancel resets it, so a later start continues from
     * the held value.
     */
    public Integer currentSeconds = 0;

    public interface RxAction {
        void action(Integer currentSeconds);
    }

    /**
     * 按秒计时，运行中时每秒累加一次
     */
    public void interval(final RxAction rxAction) {

        // The initial delay of 0 makes the first tick fire at once, so with isRun already true the
        // first report is 1.
        Observable.interval(0, 1, TimeUnit.SECONDS).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        Logger.d("onSubscribe");
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Ticks that arrive while paused are discarded rather than queued; for
                        // example, 10 ticks with 3 of them paused add 7.
                        if (!isRun) return;
                        currentSeconds++;
                        if (rxAction != null) {
                            Logger.d(currentSeconds);
                            rxAction.action(currentSeconds);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("onError:" + e.toString());

                    }

                    @Override
                    public void onComplete() {
                        Logger.d("onComplete");
                    }
                });

    }


    /**
     * 自定义延迟、间隔时间
     *
     * @param delay
     * @param intervar
     */
    public void interval(int delay, int intervar, TimeUnit unit, final RxAction rxAction) {

        Observable.interval(delay, intervar, unit)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        Logger.d("onSubscribe");
                        mRefreshLayOverlayDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (rxAction != null) {
                            // This timer never increments currentSeconds, so it reports whatever
                            // value the one-second timer has reached.
                            rxAction.action(currentSeconds);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("onError:" + e.toString());

                    }

                    @Override
                    public void onComplete() {
                        Logger.d("onComplete");
                    }
                });

    }


    //取消订阅
    public void cancel() {

        // The null check covers a call to cancel before interval has subscribed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        cancelRefreshLay();
    }

    /**
     * 取消自定义订阅
     */
    public void cancelRefreshLay() {

        if (mRefreshLayOverlayDisposable != null && !mRefreshLayOverlayDisposable.isDisposed()) {
            mRefreshLayOverlayDisposable.dispose();
        }
    }


    public void pause() {
        isRun = false;
    }

    public void start() {
        isRun = true;
    }
}
