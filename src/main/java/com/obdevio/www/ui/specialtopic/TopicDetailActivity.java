/*
 * Loads one topic by the id in the topicid extra and shows its name above a plain list of its vod
 * names. The request runs under a ProgressSubscriber bound to this activity, and the success
 * callback fills the title and the ArrayAdapter on the main thread.
 */
package com.obdevio.www.ui.specialtopic;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdevio.www.R;
import com.obdevio.www.base.BaseActivity;
import com.obdevio.www.bean.BaseResult;
import com.obdevio.www.bean.TopicDetailBean;
import com.obdevio.www.bean.VodBean;

import app.ui.progress.ProgressSubscriber;
import app.util2.ApiClient;
import app.util2.ProxyChecker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import network.api.TopicApi;

/** 专题详情：专题名和它的影片。 */
public class TopicDetailActivity extends BaseActivity {
    public TextView titleView;
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        titleView = findViewById(R.id.tv_topic_title);
        // The platform one-line layout shows plain strings, so only vod names are kept and no vod
        // objects are held.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_topic_vods)).setAdapter(adapter);
        // getStringExtra returns null when the extra is absent, and that null is then passed on as
        // the topic id.
        loadDetail(getIntent().getStringExtra("topicid"));
    }

    private void loadDetail(String topicId) {
        TopicApi api = ApiClient.INSTANCE.getService(TopicApi.class);
        // When the check returns true no request is made, and the title and list stay empty.
        if (ProxyChecker.exitOnProxy(api)) {
            return;
        }
        api.getTopicDetail(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<BaseResult<TopicDetailBean>>(this, R.string.loading_msg, true, true) {
                    @Override
                    public void onSuccess(BaseResult<TopicDetailBean> result) {
                        // An unsuccessful result changes nothing on screen.
                        if (result.isSuccess()) {
                            titleView.setText(result.getData().getName());
                            for (VodBean vod : result.getData().getVodList()) {
                                // ArrayAdapter notifies the list on every add by default, so each
                                // name shows up as it is added.
                                adapter.add(vod.getVodName());
                            }
                        }
                    }
                });
    }
}
