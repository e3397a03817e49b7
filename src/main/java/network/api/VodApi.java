/*
 * Two Retrofit queries on the same vod path: one filters by type and level, the other by level
 * alone, with no type parameter sent.
 */
package network.api;

import com.obdevio.www.bean.PageResult;
import com.obdevio.www.bean.VodBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VodApi {
    @GET("/mmdapi.php/v2.vod")
    Observable<PageResult<VodBean>> getVodsByTypeAndLevel(@Query("type") int id, @Query("level") int level);

    @GET("/mmdapi.php/v2.vod")
    Observable<PageResult<VodBean>> getVodsByLevel(@Query("level") int level);

}
