/*
 * Shows a grid of videos filtered by type, category, area, year and sort order, paged nine at a
 * time with a load-more footer. On onStart, until a page arrives, it registers for EventBus,
 * applies theme backgrounds and calls initData. initData either fetches the type list and stores
 * it sorted in App, or uses the stored one; both paths reach setupView, which builds the filter
 * groups and requests page 1. Load-more raises pageIndex and calls loadVods, whose replies go
 * through addVods into the list shared with the adapter. One disposable field holds whichever
 * request is in flight; onPause cancels it, and a RefreshEvent reloads from page 1.
 */
package com.obdevio.www.ui.filtrate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import network.api.UserApi;
import network.api.VodFilterApi;
import app.ui.AppConfig;
import app.vod.core.rx.RetryWithDelay;
import app.vod.core.ui.decoration.RecyclerItemDivider;
import app.vod.core.ui.filter.FilterGroup;
import app.vod.core.ui.filter.FilterItem;
import app.util2.ApiClient;
import app.vod.core.util.ListItemAnimator;
import app.util2.ProxyChecker;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.obdevio.www.App;
import com.obdevio.www.R;
import com.obdevio.www.base.BaseMainFragment;
import com.obdevio.www.bean.PageResult;
import com.obdevio.www.bean.RefreshEvent;
import com.obdevio.www.bean.TypeBean;
import com.obdevio.www.bean.VodBean;
import com.obdevio.www.ui.screen.FiltrateRecyclerViewAdapter;
import com.obdevio.www.ui.screen.MainRecyclerViewAdapter;
import com.obdevio.www.ui.screen.ScreenActivity3;
import com.obdevio.www.ui.seek.SeekActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 影片筛选页面
 */
public class filtrateFragment extends BaseMainFragment {

    /**
     * Intent extra keys read by ScreenActivity3: KEY_TYPE carries the TypeBean and KEY_CLASS the
     * type id string.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_CLASS = "KEY_CLASS";

    /**
     * These views are assigned by filtrateFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.rv_screen_result)
    public RecyclerView rv_screen_result;
    @BindView(R.id.srl_home_other_child)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_screen_title)
    public TextView tv_screen_title;
    @BindView(R.id.uuddhh)
    public LinearLayout uuddhh;
    @BindView(R.id.screenbj)
    public LinearLayout screenbj;

    /**
     * Set by the first vod reply of any kind, even an unsuccessful one; from then on onStart
     * returns before doing anything.
     */
    public boolean mIsDataLoaded = false;
    public FiltrateRecyclerViewAdapter filtrateRecyclerViewAdapter;
    /**
     * The same list object is handed to the adapter, so addVods only has to change it and notify.
     */
    public List<VodBean> screenMovieList = new ArrayList<>();
    /**
     * One-based page number sent with each request; raised before a load-more and lowered again
     * when that page fails or is cancelled.
     */
    public int pageIndex = 1;
    /**
     * Rebuilt on each setupFilterViews and read by loadVods; typeFilter stays null until the first
     * setup, which onEvent checks.
     */
    public FilterGroup sortFilter;
    public FilterGroup typeFilter;
    public FilterGroup categoryFilter;
    public FilterGroup areaFilter;
    public FilterGroup yearFilter;
    /**
     * Always the first entry of App's type list; its type_extend supplies the category, area and
     * year options.
     */
    public TypeBean currentType;
    public VodFilterApi vodFilterApi;
    public String type_id;

    /**
     * Shared by loadVods and loadTypes: whichever subscribes disposes the other's pending request.
     */
    public Disposable disposable;

    // 启动方法
    public static void startScreenActivity(String type_id,TypeBean typeBean) {
        // Launches ScreenActivity3 from the application context and slides it in from the right.
        Intent intent = new Intent(App.getAppRef(), ScreenActivity3.class);
        intent.putExtra(KEY_TYPE, typeBean);   //传递对象
        intent.putExtra(KEY_CLASS, type_id);   //传递分类参数
        ActivityUtils.startActivity(intent, R.anim.slide_in_right, R.anim.no_anim);
    }

    public static filtrateFragment newInstance() {
        // The arguments bundle is empty; nothing in this class reads it.
        Bundle args = new Bundle();

        filtrateFragment fragment = new filtrateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filtrate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, which is guarded by isRegistered so that
        // repeated starts register only once.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a RefreshEvent posted before this fragment registers is still delivered on
     * registration; before setupView has made the filters, setupView's own first load stands for
     * the reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        if (typeFilter == null) return;
        // With pageIndex at 1, addVods clears the list before adding, so the reply replaces what
        // is shown instead of appending.
        pageIndex = 1;
        loadVods();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 取消未完成的请求
        if (disposable != null && !disposable.isDisposed()) {
            // If this cancels the first page before onNext, mIsDataLoaded stays false and the next
            // onStart loads again. A cancelled load-more gives back its page and ends the footer,
            // so the next load-more asks for that page again.
            disposable.dispose();
            disposable = null;
            if (pageIndex > 1) pageIndex--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.iv_screen_seek)
    public void seek() {
        ActivityUtils.startActivity(SeekActivity.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Theme, registration and loading are done only while no vod reply has arrived yet.
        if (mIsDataLoaded) return;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only these two theme names change the backgrounds of uuddhh and screenbj; any other name
        // keeps the layout's own.
        if (AppConfig.getThemeName().equals("暗夜紫")){
            uuddhh.setBackgroundResource(R.color.xkh);
            screenbj.setBackgroundResource(R.color.xkh);
        }
        if (AppConfig.getThemeName().equals("原始蓝")){
            uuddhh.setBackgroundResource(R.drawable.shape_bg_orange_to_light_top);
            screenbj.setBackgroundResource(R.color.white);
        }
        // 初始化信息显示
        initData();
    }

    // 初始化全部列表
    private void initData() {
        List<TypeBean> list = App.getTypeList();
        // A null list means the types are not fetched yet; loadTypes then calls setupView from its
        // reply.
        if (list == null) {
            // 加载分类列表
            loadTypes();
        } else {
            setupView();
        }
    }

    // 设置标题、分页加载和筛选栏
    private void setupView() {
        tv_screen_title.setText("影片筛选");
        refreshLayout.setEnableRefresh(false);// 禁用刷新头部
        // Setting a new listener replaces the one from any earlier setupView, so only one is ever
        // active.
        refreshLayout.setEnableLoadMore(true);// 启用加载
        // 设置分页加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 更新分页位置并刷新
                filtrateFragment.this.pageIndex++;
                // onError and onPause lower the page number again if this page does not arrive.
                filtrateFragment.this.loadVods();
            }
        });
        // 初始化适配器
        currentType = App.getTypeList().get(0);
        // Needs a non-empty type list, since the first entry is taken.
        setupFilterViews();
        // The first request goes out with every filter at its placeholder item and the type at
        // "0".
        loadVods();
    }

    // 设置筛选栏
    @SuppressLint({"ResourceAsColor"})
    private void setupFilterViews() {
        // 设置分隔块
        RecyclerItemDivider divider= new RecyclerItemDivider(this.getContext(), RecyclerItemDivider.HORIZONTAL, false);
        // The divider is built on every call but added only once, when the list has no decorations
        // yet.
        divider.setDrawable(this.getContext().getResources().getDrawable(R.drawable.divider_image));
        // setupView runs again on a later onStart while no page has arrived; the divider and the
        // scroll listener are added once.
        boolean firstSetup = rv_screen_result.getItemDecorationCount() == 0;
        if (firstSetup) rv_screen_result.addItemDecoration(divider);

        // 设置显示列表
        ((SimpleItemAnimator) rv_screen_result.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_screen_result.setItemAnimator(new ListItemAnimator());
        rv_screen_result.setNestedScrollingEnabled(false);
        // A fresh layout manager and adapter are made on each setup; the adapter is attached at
        // the end of this method.
        rv_screen_result.setLayoutManager(new MainRecyclerViewAdapter.GridLayoutManager(getContext()));
        filtrateRecyclerViewAdapter = new FiltrateRecyclerViewAdapter(getActivity(), rv_screen_result);
        if (firstSetup) rv_screen_result.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 列表可上下滑动时禁用刷新控件,滑到顶部或底部时启用
                if (recyclerView.canScrollVertically(1) && recyclerView.canScrollVertically(-1)) {
                    refreshLayout.setEnabled(false);
                } else {
                    refreshLayout.setEnabled(true);
                }
            }
        });
        //设置筛选列表数据
        List<TypeBean> list = App.getTypeList();
        // 设置类型选择器
        typeFilter = new FilterGroup();
        List<FilterItem> typeLists = new ArrayList<>();
        // The "all" item's value "0" is parsed to type id 0 in loadVods; the others carry each
        // type's id as a string.
        typeLists.add(new FilterItem("全部", "0"));
        for (TypeBean typeBean : list) {
            typeLists.add(new FilterItem(typeBean.getType_name(), String.valueOf(typeBean.getType_id())));
        }
        typeFilter.setItems(typeLists);
        typeFilter.setSelected(typeFilter.getItems().get(0));

        // 设置类型筛选
        categoryFilter = new FilterGroup();
        String mCategoryStr = currentType.getType_extend().getCategory();
        // The comma-separated option string becomes one item per piece, used as both label and
        // value; e.g. "a,b" yields the placeholder, a and b, and the placeholder sends an empty
        // string.
        String[] mCategorys = mCategoryStr.split(",");
        List<FilterItem> mCategoryList = new ArrayList<>();
        mCategoryList.add(new FilterItem("类型", ""));
        for (String l : mCategorys) {
            mCategoryList.add(new FilterItem(l, l));
        }
        categoryFilter.setItems(mCategoryList);
        categoryFilter.setSelected(categoryFilter.getItems().get(0));

        // 设置地区筛选
        areaFilter = new FilterGroup();
        String mAreaStr = currentType.getType_extend().getArea();
        // Same scheme as the categories: placeholder with empty value, then one item per comma
        // piece.
        String[] mAreas = mAreaStr.split(",");
        List<FilterItem> mAreaList = new ArrayList<>();
        mAreaList.add(new FilterItem("地区", ""));
        for (String a : mAreas) {
            mAreaList.add(new FilterItem(a, a));
        }
        areaFilter.setItems(mAreaList);
        areaFilter.setSelected(areaFilter.getItems().get(0));

        // 设置年份筛选
        yearFilter = new FilterGroup();
        String mYearStr = currentType.getType_extend().getYear();
        // Same scheme again for the years.
        String[] mYears = mYearStr.split(",");
        List<FilterItem> mYearList = new ArrayList<>();
        mYearList.add(new FilterItem("年份", ""));
        for (String y : mYears) {
            mYearList.add(new FilterItem(y, y));
        }
        yearFilter.setItems(mYearList);
        yearFilter.setSelected(yearFilter.getItems().get(0));

        // 设置排序字段
        sortFilter = new FilterGroup();
        List<FilterItem> sortList = new ArrayList<>();
        // Sort values are field names sent as the sort key; the placeholder sends an empty string.
        sortList.add(new FilterItem("排序", ""));
        sortList.add(new FilterItem("播放", "hits"));
        sortList.add(new FilterItem("更新", "time"));
        sortList.add(new FilterItem("收藏", "store_num"));
        sortList.add(new FilterItem("评分", "score"));
        sortFilter.setItems(sortList);
        sortFilter.setSelected(sortFilter.getItems().get(0));
        // 添加筛选器和影片列表到适配器
        filtrateRecyclerViewAdapter.setFilters(typeFilter,areaFilter,categoryFilter,yearFilter,sortFilter);
        filtrateRecyclerViewAdapter.setVodList(screenMovieList);
        rv_screen_result.setAdapter(filtrateRecyclerViewAdapter);
    }

    // 加载筛选数据源
    @SuppressLint("CheckResult")
    private void loadVods() {
        // Created on the first load and reused afterwards.
        if (vodFilterApi == null) vodFilterApi = ApiClient.INSTANCE.getService(VodFilterApi.class);
        // When exitOnProxy returns true, the footer is ended and no request is sent.
        if (ProxyChecker.exitOnProxy(vodFilterApi)) {
            refreshLayout.finishLoadMore();
            return;
        }
        // 读取筛选条件
        String sortKey = sortFilter.getSelected() != null ? sortFilter.getSelected().getValue() : "";
        // The type value must parse as an integer, which holds for "0" and for every value built
        // from a type id.
        int mTypeId = Integer.valueOf(typeFilter.getSelected().getValue());
        // Requests nine items for pageIndex on the io scheduler and handles replies on the main
        // thread; errors go first to RetryWithDelay, which decides whether to resubscribe, and
        // reach onError only if it gives up.
        vodFilterApi.getFilteredVods(mTypeId, categoryFilter.getSelected().getValue(), "", areaFilter.getSelected().getValue(), yearFilter.getSelected().getValue(), sortKey, pageIndex, 9).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach().retryWhen(new RetryWithDelay(3, 3)).subscribe(new Observer<PageResult<VodBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Cancels any earlier pending request, including a loadTypes one, so only the
                // newest callbacks run.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                    disposable = null;
                }
                disposable = d;
            }

            @Override
            public void onNext(PageResult<VodBean> value) {
                mIsDataLoaded = true;
                if (value == null || !value.isSuccess()) {
                    return;
                }
                List<VodBean> vods = value.getData().getList();
                // An empty page leaves the list as it is; onComplete still ends the footer.
                if (vods == null || vods.size() < 1) return;
                filtrateFragment.this.addVods(vods);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Redraws the current list, gives back a load-more's page and ends the footer as
                // failed.
                filtrateRecyclerViewAdapter.notifyDataSetChanged();
                if (pageIndex > 1) pageIndex--;
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onComplete() {
                // refreshLayout is null once the view binding has been cleared.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(200);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadTypes() {
        UserApi api = ApiClient.INSTANCE.getService(UserApi.class);
        // When exitOnProxy returns true, nothing is requested and setupView does not run.
        if (ProxyChecker.exitOnProxy(api)) return;
        api.getTypeList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach().retryWhen(new RetryWithDelay(3, 3)).subscribe(new Observer<PageResult<TypeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                    disposable = null;
                }
                disposable = d;
            }

            @Override
            public void onNext(PageResult<TypeBean> value) {
                if (value == null || !value.isSuccess()) return;
                List<TypeBean> mTypes = value.getData().getList();
                List<TypeBean> newData = new ArrayList<>();
                //对分类进行排序
                List<Integer> list = new ArrayList<>();
                for (TypeBean mType : mTypes) {
                    list.add(mType.getType_sort());
                }
                // 排数
                Collections.sort(list);
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < mTypes.size(); j++) {
                        TypeBean type = mTypes.get(j);
                        if (list.get(i) == type.getType_sort() && !newData.contains(type)) {
                            newData.add(type);
                        }
                    }
                }
                // Stored so that later initData calls skip this request and go straight to
                // setupView.
                App.setTypeList(newData);
                filtrateFragment.this.setupView();
            }

            @Override
            public void onError(Throwable e) {
                // Only logged; because no vod reply has come, the next onStart calls initData and
                // tries again.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 更新列表信息
    private void addVods(List<VodBean> vods) {
        if (vods == null) return;
        // Page 1 replaces the list; later pages append.
        if (pageIndex == 1) {
            screenMovieList.clear();
        }
        screenMovieList.addAll(vods);
        filtrateRecyclerViewAdapter.setVodList(screenMovieList);
        filtrateRecyclerViewAdapter.notifyDataSetChanged();
    }
}
