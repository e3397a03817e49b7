/*
 * Paged listings on the vod path chosen by request_type; one variant also restricts by type and
 * the other leaves type out. Both methods take limit before page.
 */
package network.api;

import com.obdevio.www.bean.PageResult;
import com.obdevio.www.bean.VodBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VodListApi {
    //列表
    @GET("/mmdapi.php/v2.vod")
    Observable<PageResult<VodBean>> getVodsByRequestType(
            @Query("type") int type,
            @Query("request_type") String requestType,
            @Query("limit") int limit,
            @Query("page") int page);

    @GET("/mmdapi.php/v2.vod")
    Observable<PageResult<VodBean>> getVodsByRequest(
            @Query("request_type") String requestType,
            @Query("limit") int limit,
            @Query("page") int page);

}
