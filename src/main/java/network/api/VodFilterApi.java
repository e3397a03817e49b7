/*
 * A single Retrofit query on the vod path. It combines type, class, lang, area, year and the sort
 * key "by" with page and limit into one paged filter request.
 */
package network.api;

import com.obdevio.www.bean.PageResult;
import com.obdevio.www.bean.VodBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VodFilterApi {
    @GET("/mmdapi.php/v2.vod")
    Observable<PageResult<VodBean>> getFilteredVods(@Query("type") int type, @Query("class") String clas, @Query("lang") String lang, @Query("area") String area, @Query("year") String year, @Query("by") String by, @Query("page") int page, @Query("limit") int limit);

}
