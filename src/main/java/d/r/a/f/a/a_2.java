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

import d.r.a.e.b_2;
import d.r.a.e.c_2;

/**
 * 将Fragment的各个生命周期事件发送到lifecycleSubject，供订阅按生命周期绑定
 */
public abstract class a_2 extends Fragment {
    /**
     * Each lifecycle callback below emits its event here, and all the bind methods read from it.
     */
    public final e.a.q.a_2<b_2> lifecycleSubject = e.a.q.a_2.g();

    @NonNull
    @CheckResult
    public final e.a.d_2<b_2> lifecycle() {
        return lifecycleSubject.b();
    }

    @NonNull
    @CheckResult
    public final <T> d.r.a.b_2<T> bindUntilEvent(@NonNull b_2 event) {
        return d.r.a.d_2.a(lifecycleSubject, event);
    }

    // 接受任意对象的重载，转换为生命周期事件后绑定
    public d.r.a.b_2 bindUntilEvent(Object event) {
        // This is an unchecked cast. An argument that is not a b_2 throws ClassCastException, and
        // null passes through.
        return bindUntilEvent((b_2) event);
    }

    @NonNull
    @CheckResult
    public final <T> d.r.a.b_2<T> bindToLifecycle() {
        return c_2.b(lifecycleSubject);
    }

    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Start-side events go out after super returns, so subscribers see the fragment already in
        // that state.
        lifecycleSubject.onNext(b_2.ATTACH);
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(b_2.CREATE);
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(b_2.START);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(b_2.RESUME);
    }

    @CallSuper
    @Override
    public void onPause() {
        // Teardown events go out before super, so work bound to them ends while the fragment is
        // still in the earlier state.
        lifecycleSubject.onNext(b_2.PAUSE);
        super.onPause();
    }

    @CallSuper
    @Override
    public void onStop() {
        lifecycleSubject.onNext(b_2.STOP);
        super.onStop();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(b_2.DESTROY_VIEW);
        super.onDestroyView();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(b_2.DESTROY);
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onDetach() {
        lifecycleSubject.onNext(b_2.DETACH);
        super.onDetach();
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is sent from onViewCreated, once the view exists.
        lifecycleSubject.onNext(b_2.CREATE_VIEW);
    }
    public a_2(){
        super();
    }
    public a_2(@LayoutRes int contentLayoutId){
        super(contentLayoutId);
    }
}
