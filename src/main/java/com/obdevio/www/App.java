/*
 * Sets up process-wide state at startup. It stores itself in appRef for static access, and lets
 * the api.base system property replace the API base URL. It then requests startup ad data on an io
 * thread and caches it in AppCache. It also owns vodQueue, whose monitor coordinates the threads
 * that use it.
 */
package com.obdevio.www;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.obdevio.www.bean.BaseResult;
import com.obdevio.www.bean.DouyiVodBean;
import com.obdevio.www.bean.StartBean;
import com.obdevio.www.bean.TypeBean;

import app.core.ApiPaths;
import app.util2.ApiClient;
import app.util2.AppCache;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import network.api.StartupApi;

import java.util.LinkedList;
import java.util.List;

public class App extends Application {
    /**
     * Null until onCreate runs.
     */
    public static App appRef;
    /** The type list, sorted by type_sort; cached by the filter tab. */
    public static List<TypeBean> typeList;
    public final LinkedList<DouyiVodBean> vodQueue = new LinkedList<>();

    public static App getAppRef() {
        return appRef;
    }

    public static List<TypeBean> getTypeList() {
        return typeList;
    }

    public static void setTypeList(List<TypeBean> list) {
        typeList = list;
    }

    public LinkedList<DouyiVodBean> getVodQueue() {
        return vodQueue;
    }

    /** Wakes the threads that wait for vods on the queue. */
    public void triggerWaitingVods() {
        synchronized (vodQueue) {
            // notifyAll needs the queue's monitor, so waiters must wait on this same object.
            vodQueue.notifyAll();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appRef = this;
        // utilcode's own provider is not merged into the manifest here, so it is given the app
        Utils.init(this);
        // 服务器地址设置
        String base = System.getProperty("api.base");
        // Set before loadStartup, which builds its service from the new value.
        if (base != null) {
            ApiPaths.baseUrl = base;
        }
        loadStartup();
    }

    // 加载启动数据（广告位）
    private void loadStartup() {
        StartupApi api = ApiClient.INSTANCE.getService(StartupApi.class);
        // A null service, returned while a proxy property is set, skips the startup load entirely.
        if (api == null) return;
        api.getStartup(getPackageName()).subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResult<StartBean>>() {
            @Override
            public void accept(BaseResult<StartBean> result) {
                if (result.isSuccess() && result.getData() != null) {
                    // Stored under the empty-string key; readers must use the same key to find it.
                    AppCache.Companion.getInstance().putStartBean("", result.getData());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                e.printStackTrace();
            }
        });
    }
}
