/*
 * Handles one queued video per run. When the app's queue is empty it asks the app to trigger the
 * waiting videos. Otherwise it takes one item off the queue, and if the cache holds nothing for
 * that item's id, it fetches the JSON, passes it with the item's URL to handleJson and stores the
 * JSON under that id.
 */
package app.core;

import com.obdevio.www.App;
import com.obdevio.www.bean.DouyiVodBean;

import app.util2.ApiClient;
import app.util2.AppCache;

import java.net.MalformedURLException;

import org.json.JSONException;

public class VodPrefetchTask implements Runnable {
	public final App mApp;
	public VodPrefetchTask(App app) {
		mApp = app;
	}
	@Override
	public void run(){
		if (mApp.getVodQueue().size() == 0){
			mApp.triggerWaitingVods();
		} else {
			DouyiVodBean popItem = mApp.getVodQueue().pop();
			String localCache = AppCache.Companion.getInstance().getCachedValue(popItem.getId());
			if(localCache == null){
					try {
	                    String jsonStr = ApiClient.fetchJson(popItem.getId(), "0");
	                    ApiClient.handleJson(popItem.getUrl(), "", jsonStr,"");
	                    // The JSON is stored only after handleJson returns, so a JSON or URL
	                    // exception leaves the id uncached and it is fetched again if it is queued
	                    // again.
	                    AppCache.Companion.getInstance().putCachedValue(popItem.getId(),jsonStr);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    } catch ( MalformedURLException mURLException){
                            mURLException.printStackTrace();
                    }
			}
		}
	}
}
