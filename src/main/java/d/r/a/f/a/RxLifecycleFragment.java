/*
 * Fragment base class that sends each lifecycle callback into a BehaviorSubject, so Rx chains can
 * end along with the fragment. Subclasses that override a callback must call super, as @CallSuper
 * marks, or that event never goes out. lifecycle() gives a read-only view of the stream.
 * bindUntilEvent ends a chain at a chosen event, and bindToLifecycle lets RxLifecycleAndroid pick
 * the closing event from the latest one. A BehaviorSubject replays its latest event, so a chain
 * bound late still knows the current state.
 */
package d.r.a.f.a;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

/**
 * 将Fragment的各个生命周期事件发送到lifecycleSubject，供订阅按生命周期绑定
 */
public abstract class RxLifecycleFragment extends Fragment {
    /**
     * Each lifecycle callback below emits its event here, and all the bind methods read from it.
     */
    public final io.reactivex.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    @NonNull
    @CheckResult
    public final io.reactivex.Observable<FragmentEvent> lifecycle() {
        // hide() wraps the subject, so callers cannot cast it back and push events of their own.
        return lifecycleSubject.hide();
    }

    @NonNull
    @CheckResult
    public final <T> com.trello.rxlifecycle3.LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // For example, bindUntilEvent(DESTROY_VIEW) completes the chain when onDestroyView emits
        // DESTROY_VIEW.
        return com.trello.rxlifecycle3.RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    // 接受任意对象的重载，转换为生命周期事件后绑定
    public com.trello.rxlifecycle3.LifecycleTransformer bindUntilEvent(Object event) {
        // This is an unchecked cast. An argument that is not a FragmentEvent throws
        // ClassCastException, and null passes through.
        return bindUntilEvent((FragmentEvent) event);
    }

    @NonNull
    @CheckResult
    public final <T> com.trello.rxlifecycle3.LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid pairs the latest event with its opposite: a chain subscribed after
        // RESUME ends at PAUSE, and one subscribed after CREATE_VIEW ends at DESTROY_VIEW.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Start-side events go out after super returns, so subscribers see the fragment already in
        // that state.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE is emitted only after super.onCreate has returned, in line with the other
        // start-side events.
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @CallSuper
    @Override
    public void onPause() {
        // Teardown events go out before super, so work bound to them ends while the fragment is
        // still in the earlier state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @CallSuper
    @Override
    public void onStop() {
        // STOP goes out before super.onStop, so chains bound to it end while the fragment is still
        // started.
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onDetach() {
        // DETACH is the last event emitted, and it goes out before super.onDetach.
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is sent from onViewCreated, once the view exists.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }
    /**
     * The no-argument constructor is the one the framework uses when it recreates the fragment.
     */
    public RxLifecycleFragment(){
        super();
    }
    /**
     * With a layout id, Fragment inflates that layout in its default onCreateView.
     */
    public RxLifecycleFragment(@LayoutRes int contentLayoutId){
        super(contentLayoutId);
    }
}
