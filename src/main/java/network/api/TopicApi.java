/*
 * Retrofit endpoint that fetches one topic's detail, passing its id as the topic_id query
 * parameter.
 */
package network.api;

import com.obdevio.www.bean.BaseResult;
import com.obdevio.www.bean.TopicDetailBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TopicApi {
    @GET("/mmdapi.php/v2.topic/topicDetail")
    Observable<BaseResult<TopicDetailBean>> getTopicDetail(@Query("topic_id") String topicId);

}
