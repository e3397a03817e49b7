/*
 * Retrofit endpoints for the home screen. getRecommend and getRankings hit the same path but parse
 * the body into different types, and getCategories2 sends need_vod as a boolean query.
 */
package network.api;

import com.obdevio.www.bean.CardBean;
import com.obdevio.www.bean.NewRecommendBean2;
import com.obdevio.www.bean.PageResult;
import com.obdevio.www.bean.RecommendBean2;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomeApi {
    @GET("/mmdapi.php/v2.vod/vodPhbAll")
    Observable<NewRecommendBean2> getRecommend();




    @GET("/mmdapi.php/v2.vod/vodPhbAll")
    Observable<PageResult<RecommendBean2>> getRankings();


    @GET("/mmdapi.php/v2.main/category")
    Observable<PageResult<CardBean>> getCategories2(@Query("need_vod") boolean need_vod);
}
