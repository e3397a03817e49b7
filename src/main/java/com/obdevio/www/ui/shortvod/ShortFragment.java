/*
 * A fragment that shows one shortVodWebView and loads ApiPaths.baseUrl + "/h5/" into it the first
 * time the lazy-init hook runs. The urlLoaded flag keeps later hook calls on the same instance
 * from reloading. onCreate makes the host activity's window fullscreen, and loadH5Page reseeds
 * ApiPaths before loading the same path.
 */
package com.obdevio.www.ui.shortvod;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.obdevio.www.R;
import com.obdevio.www.base.BaseMainFragment;
import com.obdevio.www.bean.TitleEvent;

import androidx.annotation.Nullable;

import app.core.ApiPaths;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortFragment extends BaseMainFragment {



    /**
     * Assigned by ShortFragment_ViewBinding from R.id.awv_shortvod and set to null by unbind, so
     * code that uses it needs a bound view.
     */
    @BindView(R.id.awv_shortvod)
    public shortVodWebView webView;

    /**
     * Becomes true on the first onLazyInitView and nothing in this class sets it back to false, so
     * the page loads once per fragment instance.
     */
    public boolean urlLoaded;

    public static ShortFragment newInstance() {

        Bundle args = new Bundle();

        ShortFragment fragment = new ShortFragment();
        // The bundle is empty, but attaching it makes getArguments() return that bundle instead of
        // null.
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Unlike onLazyInitView, this calls ApiPaths.initRandomSeed first and leaves urlLoaded and the
     * view's visibility unchanged.
     */
    public void loadH5Page() {
        ApiPaths.initRandomSeed();
        webView.loadUrl(ApiPaths.baseUrl + "/h5/");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets FLAG_FULLSCREEN on the host activity's window before super.onCreate, and this class
        // never clears it when the fragment leaves.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(TitleEvent titleEvent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (!urlLoaded) {
            urlLoaded = true;
            // The view is made visible and marked visible to the user before the URL is requested.
            webView.setVisibility(View.VISIBLE);
            webView.setVisibleToUser(true);
            webView.loadUrl(ApiPaths.baseUrl + "/h5/");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shortvod;
    }
}
