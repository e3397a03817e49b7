/*
 * lazyInit runs only when the fragment is both resumed and not hidden. It is reached from onResume
 * or onHiddenChanged, whichever makes that true last. lazyInitDone limits it to one call per
 * instance, even if the view is rebuilt. The bundle passed is the one onCreateView last received.
 */
package com.obdevio.www.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds it through the fragment's _ViewBinding class, and calls
 * onLazyInitView once, when the fragment is first shown.
 */
public abstract class BaseMainFragment extends Fragment {
    public Unbinder unbinder;
    public Bundle savedState;
    public boolean lazyInitDone;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Kept so that onLazyInitView, which may run much later, still gets the state bundle.
        savedState = savedInstanceState;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) lazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) lazyInit();
    }

    private void lazyInit() {
        if (lazyInitDone) return;
        lazyInitDone = true;
        onLazyInitView(savedState);
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder was set in onCreateView, which always runs before the view is destroyed.
        unbinder.unbind();
    }
}
