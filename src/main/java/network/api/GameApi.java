/*
 * Retrofit endpoint for a paged game list; limit, page and size are all sent as string query
 * parameters.
 */
package network.api;

import com.obdevio.www.bean.GameBean;
import com.obdevio.www.bean.PageResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GameApi {
    @GET("/mmdapi.php/v2.youxi/index")
    Observable<PageResult<GameBean>> getGames(@Query("limit") String limit, @Query("page") String page, @Query("size") String size);

}
