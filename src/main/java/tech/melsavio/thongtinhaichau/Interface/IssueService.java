/*
 * Declares the Retrofit endpoints relative to the base URL: categories, streets per category and
 * ward, the paged issue list with filters, this device's issues by token, one issue by id, a
 * multipart issue upload and a form-encoded rating. Each method returns a Call that callers
 * enqueue.
 */
package tech.melsavio.thongtinhaichau.Interface;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import tech.melsavio.thongtinhaichau.Model.Category;
import tech.melsavio.thongtinhaichau.Model.Issue;
import tech.melsavio.thongtinhaichau.Model.ResponseIssue;
import tech.melsavio.thongtinhaichau.Model.Street;

/**
 * The district's issue API. Empty filter values mean no filter.
 */
public interface IssueService {
    @GET("categories")
    Call<ArrayList<Category>> getAllCategory();

    @GET("streets")
    Call<ArrayList<Street>> getAllStreet(@Query("category") int categoryId, @Query("ward") int wardId);

    /**
     * Filters and page are strings so "" can stand for no filter. Retrofit omits only null values,
     * so an empty one is still sent, e.g. as ward=.
     */
    @GET("issues")
    Call<ResponseIssue> getIssue(@Query("ward") String ward, @Query("state") String state,
                                 @Query("category") String category, @Query("page") String page);

    /**
     * uuid is the device token from MyApplication.TOKEN, which picks this device's own issues.
     */
    @GET("my-issues")
    Call<ResponseIssue> getMyIssues(@Query("page") int page, @Query("uuid") String token);

    /**
     * The id replaces {id} in the path, e.g. 12 gives issues/12.
     */
    @GET("issues/{id}")
    Call<Issue> getIssueDetail(@Path("id") int id);

    /**
     * The caller builds the whole multipart body. The reply comes back unparsed.
     */
    @POST("issues")
    Call<ResponseBody> sendIssue(@Body MultipartBody body);

    /**
     * Sent as form fields. The reply is the updated issue, which RatingActivity reads for the
     * stored rating and comment.
     */
    @FormUrlEncoded
    @POST("issues/{id}/rating")
    Call<Issue> rateIssue(@Path("id") int id, @Field("uuid") String token,
                          @Field("score") int score, @Field("comment") String comment);
}
