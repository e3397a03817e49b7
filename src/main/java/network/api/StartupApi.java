/*
 * Retrofit endpoint for startup data; it sends the package name as pkg and receives a StartBean
 * wrapped in a BaseResult.
 */
package network.api;

import com.obdevio.www.bean.BaseResult;
import com.obdevio.www.bean.StartBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StartupApi {
    @GET("/mmdapi.php/v2.main/startup")
    Observable<BaseResult<StartBean>> getStartup(@Query("pkg") String pkg);
}
