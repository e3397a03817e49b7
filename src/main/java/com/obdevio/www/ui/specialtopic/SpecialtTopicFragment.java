/*
 * Shows a list of special topics fetched from TopicListApi and opens TopicDetailActivity for the
 * tapped row. On each resume it recolors views for two theme names. On the first resume of each
 * view it builds the list and adapter, switches off the SmartRefreshLayout gestures, wires item
 * clicks and calls loadTopics. loadTopics runs the request on the io scheduler, delivers results
 * on the main thread, retries failures, and replaces the whole list when a successful page
 * arrives. The current subscription is kept in disposable, so a newer load or the view's
 * destruction disposes the older one.
 */
package com.obdevio.www.ui.specialtopic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.obdevio.www.R;
import com.obdevio.www.App;
import com.obdevio.www.base.BaseMainFragment;
import com.obdevio.www.bean.PageResult;
import com.obdevio.www.bean.SpecialtTopicBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.TopicAdapter;
import app.vod.core.rx.RetryWithDelay;
import app.ui.AppConfig;
import app.util2.ApiClient;
import app.util2.ProxyChecker;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import network.api.TopicListApi;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SpecialtTopicFragment extends BaseMainFragment {
    @BindView(R.id.topic_listview)
    public ListView topicListView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;


    @BindView(R.id.uuu)
    public View uuu;
    /**
     * The adapter wraps topics directly, so the list updates by changing topics and then calling
     * notifyDataSetChanged; both are rebuilt for each new view.
     */
    public TopicAdapter adapter;
    public List<SpecialtTopicBean> topics;

    public boolean initialized;
    /**
     * Holds the subscription from the latest loadTopics call; it is replaced in onSubscribe and
     * disposed in onDestroyView.
     */
    public Disposable disposable;

    public static SpecialtTopicFragment newInstance() {
        Bundle args = new Bundle();
        SpecialtTopicFragment fragment = new SpecialtTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_specialtopic;
    }

    @Override
    public void onDestroyView() {
        // Disposing before super.onDestroyView stops a pending response from writing into the
        // adapter of a view that is being torn down.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        // Resetting this makes the next view created for this fragment go through setup again.
        initialized = false;

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Theme names are compared as exact strings, so getThemeName must not return null. For 暗夜紫
        // both uuu and the list get xkh, while 原始蓝 recolors only uuu with ls. Both branches store
        // "1" through AppConfig.setServerUrl.
        if (AppConfig.getThemeName().equals("暗夜紫")) {
            uuu.setBackgroundResource(R.color.xkh);
            AppConfig.setServerUrl("1");
            topicListView.setBackgroundResource(R.color.xkh);

        }
        if (AppConfig.getThemeName().equals("原始蓝")) {
            AppConfig.setServerUrl("1");
            uuu.setBackgroundResource(R.color.ls);
        }
        // One-time setup on the first resume of each view; onDestroyView clears the flag.
        if (!initialized) {
            initialized = true;

            topics = new ArrayList<>();
            adapter = new TopicAdapter(getActivity(), topics);
            topicListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // 关闭刷新布局的各项开关
            refreshLayout.finishLoadMore(false);
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setEnableOverScrollBounce(false);
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);

            // Refresh and load-more are both disabled above, so these listeners only fire if those
            // switches are turned back on; each calls finishRefresh(1000) to end the animation
            // 1000 ms later.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    refreshLayout.finishRefresh(1000);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    refreshLayout.finishRefresh(1000);

                }
            });

            topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
                    // Position i indexes topics directly, which matches the rows because the
                    // adapter was built over this same list.
                    intent.putExtra("topicid", topics.get(i).getId());
                    getActivity().startActivity(intent);
                }
            });

            loadTopics();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs before onResume on every start. With 暗夜紫 and getAppSecret() equal to "2" it
        // recolors with xkh and starts another load. With 原始蓝 and "2" it only sets the list to
        // white and uuu to ls.
        if (AppConfig.getThemeName().equals("暗夜紫")) {
            if (AppConfig.getAppSecret().equals("2")){

                uuu.setBackgroundResource(R.color.xkh);
                loadTopics();
                topicListView.setBackgroundResource(R.color.xkh);
            }

        }

        if (AppConfig.getThemeName().equals("原始蓝")) {
            if (AppConfig.getAppSecret().equals("2")){
                topicListView.setBackgroundResource(R.color.white);
                uuu.setBackgroundResource(R.color.ls);

            }
        }
    }

    private void loadTopics() {
        TopicListApi topicListApi = ApiClient.INSTANCE
                .getService(TopicListApi.class);
        // No request is made when ProxyChecker.exitOnProxy returns true for this service.
        if (ProxyChecker.exitOnProxy(topicListApi)) {
            return;
        }

        // A failed request is resubscribed under RetryWithDelay(3L, 3) before onError can be
        // reached. onTerminateDetach drops the link to this observer once the stream ends or is
        // disposed.
        topicListApi.getTopics()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .retryWhen(new RetryWithDelay(3L, 3))
                .subscribe(new Observer<PageResult<SpecialtTopicBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposes any earlier request that is still running, so only the newest
                        // subscription can change the list.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                            disposable = null;
                        }
                        disposable = d;
                    }

                    @Override
                    public void onNext(PageResult<SpecialtTopicBean> data) {
                        // A null or unsuccessful page leaves the list as it is. A successful one
                        // replaces it entirely, so 5 shown topics followed by a page of 3 leaves 3
                        // rows.
                        if (data != null && data.isSuccess()) {
                            List<SpecialtTopicBean> inputTopics = data.getData().getList();
                            topics.clear();
                            topics.addAll(inputTopics);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that remain after the retries are only printed, and the list
                        // keeps its previous contents.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Needs no fragment instance: it builds the intent from App.getAppRef() and opens the detail
     * screen with the slide_in_right and no_anim animations.
     */
    public static void launch(String topicId) {
        Intent intent = new Intent(App.getAppRef(), TopicDetailActivity.class);
        intent.putExtra("topicid", topicId);
        ActivityUtils.startActivity(intent, R.anim.slide_in_right, R.anim.no_anim);
    }
}
