/*
 * Retrofit endpoints for the video type list and the user's viewing log. The log call sends page
 * and limit as strings and gets a Page inside a BaseResult, not a PageResult.
 */
package network.api;

import com.obdevio.www.bean.BaseResult;
import com.obdevio.www.bean.Page;
import com.obdevio.www.bean.PageResult;
import com.obdevio.www.bean.PlayLogBean;
import com.obdevio.www.bean.TypeBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserApi {
    @GET("/mmdapi.php/v2.vod/types")
    Observable<PageResult<TypeBean>> getTypeList();

    @GET("/mmdapi.php/v2.user/viewLog")
    Observable<BaseResult<Page<PlayLogBean>>> getPlayLogs(@Query("page") String page, @Query("limit") String limit);

}
