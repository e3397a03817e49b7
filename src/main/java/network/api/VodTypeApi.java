/*
 * Retrofit endpoint that looks up one video type by type_id and returns it inside a BaseResult.
 */
package network.api;

import com.obdevio.www.bean.BaseResult;
import com.obdevio.www.bean.TypeBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VodTypeApi {
    @GET("/mmdapi.php/v2.vod/type")
    Observable<BaseResult<TypeBean>> getTypeById(@Query("type_id") int type_id);
}
