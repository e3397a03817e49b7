/*
 * Builds the home list from two independent requests: one fetches level-9 vods for the banner, and
 * the other fetches recommendations that each become a section. Both callbacks write into the
 * shared items list and call setupAdapter, which creates the adapter only once, so whichever
 * response arrives first installs it. The banner and ad go in at fixed front positions while
 * sections are appended, so the final order holds whichever reply lands first. Banner images drive
 * a blurred page background, and banner or list clicks open the vod's type screen.
 */
package com.obdevio.www.ui.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.obdevio.www.R;
import com.obdevio.www.banner.BlurBanner;
import com.obdevio.www.base.BaseMainFragment;
import com.obdevio.www.bean.BannerBean;
import com.obdevio.www.bean.NewRecommendBean2;
import com.obdevio.www.bean.PageResult;
import com.obdevio.www.bean.RecommendBean2;
import com.obdevio.www.bean.StartBean;
import com.obdevio.www.bean.VodBean;
import com.obdevio.www.ui.filtrate.filtrateFragment;

import java.util.Collections;

import app.adapter.AdViewBinder;
import app.ui.BannerAdapter;
import app.util2.ApiClient;
import app.util2.AppCache;
import app.util2.ProxyChecker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import network.api.HomeApi;
import network.api.VodApi;
import ui.base.ItemClickCallback;
import ui.vod.adapter.RecommendItemBinder;

/**
 * 首页：轮播（模糊背景）、广告、推荐分区。
 */
public class HomeFragment extends BaseMainFragment implements BlurBanner.OnBannerActionListener, ItemClickCallback {
    public RecyclerView recyclerView;
    public ImageView homeBg;
    public MultiTypeAdapter adapter;
    /**
     * Both responses write here, and the adapter reads it once set up; both subscriptions observe
     * on the main thread, so it is only changed there.
     */
    public final Items items = new Items();

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // getView() must be non-null at this point, so this relies on the layout from getLayoutId
        // already being inflated.
        recyclerView = getView().findViewById(R.id.rv_home);
        homeBg = getView().findViewById(R.id.iv_home_bg);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        VodApi vodApi = ApiClient.INSTANCE.getService(VodApi.class);
        HomeApi homeApi = ApiClient.INSTANCE.getService(HomeApi.class);
        // When the check returns true, neither request is sent and the list never gets an adapter.
        if (ProxyChecker.exitOnProxy(vodApi)) {
            return;
        }
        // Both requests run on the io scheduler and deliver on the main thread, and neither waits
        // for the other.
        vodApi.getVodsByLevel(9).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PageResult<VodBean>>() {
                    @Override
                    public void accept(PageResult<VodBean> result) {
                        // A failed result leaves items untouched and sets up nothing, so the
                        // recommendation response can still install the adapter.
                        if (!result.isSuccess()) return;
                        setupAdapter();
                        // 轮播在最前，其后是主页广告
                        items.add(0, new BannerBean(result.getData().getList()));
                        // The start data is read from the cache at this moment; if it, its ads or
                        // its home ad is null, no ad row is added and sections follow the banner
                        // directly.
                        StartBean startBean = AppCache.Companion.getInstance().getStartBean("");
                        if (startBean != null && startBean.getAds() != null && startBean.getAds().getHomeAd() != null) {
                            // Index 1 puts the ad right after the banner even when recommendation
                            // sections were appended earlier.
                            items.add(1, startBean.getAds().getHomeAd());
                        }
                        // A full refresh is used because inserting at the front shifts every
                        // existing position.
                        adapter.notifyDataSetChanged();
                    }
                }, new PrintError());
        homeApi.getRecommend().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewRecommendBean2>() {
                    @Override
                    public void accept(NewRecommendBean2 result) {
                        // 每个推荐一个分区
                        for (RecommendBean2 recommend : result.getData().getList()) {
                            // Wrapping each recommendation in a one-element DataBean makes the
                            // section binder draw it on its own row; three recommendations give
                            // three rows after any banner and ad.
                            NewRecommendBean2.DataBean section = new NewRecommendBean2.DataBean();
                            section.setList(Collections.singletonList(recommend));
                            items.add(section);
                        }
                        // This may be the first setup if recommendations arrive before the banner;
                        // the later banner callback then only notifies.
                        setupAdapter();
                        adapter.notifyDataSetChanged();
                    }
                }, new PrintError());
    }

    // 数据到达时注册（此时启动数据里的广告已可读）
    private void setupAdapter() {
        // Prevents a second registration and a second setAdapter when the other response arrives.
        if (adapter != null) return;
        adapter = new MultiTypeAdapter(items);
        // Each item class needs a binder registered here: BannerBean, the start ad and the section
        // bean are the only classes ever put into items.
        adapter.register(BannerBean.class, new BannerAdapter().setAdSlot(this, 0));
        adapter.register(StartBean.Ad.class, new AdViewBinder());
        adapter.register(NewRecommendBean2.DataBean.class, new RecommendItemBinder().setListener(this));
        recyclerView.setAdapter(adapter);
    }

    private void open(VodBean vod) {
        filtrateFragment.startScreenActivity(String.valueOf(vod.getTypeId()), vod.getType());
    }

    @Override
    public void onBannerBitmap(int position, Bitmap bitmap) {
        // Scaling down to 32 by 18 before a stack blur of radius 4 keeps the blur small, and the
        // result fills the page background.
        homeBg.setImageBitmap(ImageUtils.stackBlur(ImageUtils.compressByScale(bitmap, 32, 18), 4, true));
    }

    @Override
    public void onBannerObject(int position, Object obj) {
        // Banner objects are cast to VodBean, which holds because the banner is built from the
        // level-9 VodBean list.
        open((VodBean) obj);
    }

    @Override
    public void onItemClick(View view, Object item) {
        // Recommendation clicks also assume a VodBean; any other item would throw
        // ClassCastException here.
        open((VodBean) item);
    }

    private static class PrintError implements Consumer<Throwable> {
        @Override
        public void accept(Throwable e) {
            // Shared by both requests, so an error from either only prints and leaves the page as
            // it is.
            e.printStackTrace();
        }
    }
}
