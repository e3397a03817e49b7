/*
 * Shows the vods of one type as a paged three-column grid. The type and its id come from the
 * intent, the first page loads at creation, and each load-more gesture increments pageIndex and
 * fetches the next page. Results are appended to the adapter, and with pull-to-refresh turned off
 * the list only grows.
 */
package com.obdevio.www.ui.screen;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdevio.www.R;
import com.obdevio.www.base.BaseActivity;
import com.obdevio.www.bean.PageResult;
import com.obdevio.www.bean.TypeBean;
import com.obdevio.www.bean.VodBean;
import com.obdevio.www.ui.filtrate.filtrateFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import app.ui.progress.BaseSubscriber;
import app.util2.ApiClient;
import app.util2.ProxyChecker;
import app.vod.core.rx.RetryWithDelay;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import network.api.VodFilterApi;

/**
 * 分类影片列表：标题为分类名，影片按页加载到三列网格
 */
public class ScreenActivity3 extends BaseActivity {
    public MainRecyclerViewAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public VodFilterApi vodFilterApi;
    public int typeId;
    public int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        // Both extras must be present: a null type fails on getType_name, and the class extra must
        // parse as an int or parseInt throws.
        TypeBean type = (TypeBean) getIntent().getSerializableExtra(filtrateFragment.KEY_TYPE);
        setTitle(type.getType_name());
        typeId = Integer.parseInt(getIntent().getStringExtra(filtrateFragment.KEY_CLASS));
        RecyclerView rv = findViewById(R.id.rv_screen);
        rv.setLayoutManager(new MainRecyclerViewAdapter.GridLayoutManager(this));
        adapter = new MainRecyclerViewAdapter(this, new ArrayList<VodBean>());
        rv.setAdapter(adapter);
        refreshLayout = findViewById(R.id.srl_screen);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex moves ahead before the request, so the next gesture asks for the
                // following page whether or not this one succeeded.
                pageIndex++;
                loadVods();
            }
        });
        loadVods();
    }

    // 加载当前页
    private void loadVods() {
        // The service is created on the first load and reused by every later page.
        if (vodFilterApi == null) vodFilterApi = ApiClient.INSTANCE.getService(VodFilterApi.class);
        // Returning here skips the request for this page entirely.
        if (ProxyChecker.exitOnProxy(vodFilterApi)) return;
        // Asks for nine vods of this type per page with every other filter left empty; retryWhen
        // resubscribes through RetryWithDelay before an error reaches the subscriber.
        vodFilterApi.getFilteredVods(typeId, "", "", "", "", "", pageIndex, 9).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3, 3)).subscribe(new BaseSubscriber<PageResult<VodBean>>(true) {
            @Override
            public void onSuccess(PageResult<VodBean> data) {
                // The load-more footer is finished even for an unsuccessful result; only
                // successful pages are appended.
                refreshLayout.finishLoadMore();
                if (data.isSuccess()) adapter.addAll(data.getData().getList());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Finishing here as well keeps the footer from staying in its loading state once
                // the retries give up.
                refreshLayout.finishLoadMore();
            }
        });
    }
}
