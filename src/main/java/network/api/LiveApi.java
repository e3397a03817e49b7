/*
 * Retrofit endpoint that fetches the live list as a paged result and takes no parameters.
 */
package network.api;

import com.obdevio.www.bean.LiveBean;
import com.obdevio.www.bean.PageResult;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface LiveApi {
    @GET("/mmdapi.php/v2.zhibo")
    Observable<PageResult<LiveBean>> getLives();
}
