/*
 * Retrofit endpoint that returns the topic list as a paged result; it takes no parameters.
 */
package network.api;

import com.obdevio.www.bean.PageResult;
import com.obdevio.www.bean.SpecialtTopicBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface TopicListApi {
    @GET("/mmdapi.php/v2.topic/topicList")
    Observable<PageResult<SpecialtTopicBean>> getTopics();
}
