/*
 * Retrofit endpoints behind a video detail view. One fetches a single video by id, with rel_limit
 * passed alongside. Two return paged listings on the shared vod path, filtered within a type by
 * class or by actor. The last returns paged comments selected by rid and mid.
 */
package network.api;

import com.obdevio.www.bean.BaseResult;
import com.obdevio.www.bean.CommentBean;
import com.obdevio.www.bean.PageResult;
import com.obdevio.www.bean.VodBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VodDetailApi {
    @GET("/mmdapi.php/v2.vod/detail")
    Observable<BaseResult<VodBean>> getVodDetail(@Query("vod_id") int id, @Query("rel_limit") int rel_limit);

    @GET("/mmdapi.php/v2.vod")
    Observable<PageResult<VodBean>> getVodsByClass(@Query("type") int type, @Query("class") String clas, @Query("page") int page, @Query("limit") int limit);
    @GET("/mmdapi.php/v2.vod")
    Observable<PageResult<VodBean>> getVodsByActor(@Query("type") int type, @Query("actor") String actor, @Query("page") int page, @Query("limit") int limit);

    @GET("/mmdapi.php/v2.comment")
    Observable<PageResult<CommentBean>> getComments(@Query("rid") int rid, @Query("mid") String mid, @Query("page") int page, @Query("limit") int limit);

}
