/*
 * Retrofit interface: each method returns a Call that the caller runs, and the response body
 * becomes the entity types shown. @Path values go into the URL, @Query values into the query
 * string, and the two @FormUrlEncoded POSTs send their @Field values as a form body.
 */
package com.DraveLio.memesmexicanos.api;

import com.DraveLio.memesmexicanos.entity.ApiResponse;
import com.DraveLio.memesmexicanos.entity.CategoryApi;
import com.DraveLio.memesmexicanos.entity.PackApi;
import com.DraveLio.memesmexicanos.entity.SlideApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The backend's REST calls; every path is relative to ApiClient's base URL. */
public interface apiRest {
    /**
     * code is put into the path, so 42 requests version/check/42/.
     */
    @GET("version/check/{code}/")
    Call<ApiResponse> check(@Path("code") int code);

    @FormUrlEncoded
    @POST("user/check/")
    Call<ApiResponse> checkUser(@Field("user") int user, @Field("key") String key);

    @GET("slide/all/")
    Call<List<SlideApi>> slideAll();

    @GET("category/all/")
    Call<List<CategoryApi>> AllCategories();

    @GET("category/popular/")
    Call<List<CategoryApi>> PopularCategories();

    /**
     * page and order are boxed; Retrofit leaves out a query parameter whose value is null.
     */
    @GET("pack/all/")
    Call<List<PackApi>> packsAll(@Query("page") Integer page, @Query("order") String order);

    /**
     * category narrows the list to one category's id, with the same paging and order as packsAll.
     */
    @GET("pack/category/")
    Call<List<PackApi>> packsByCategory(@Query("page") Integer page, @Query("order") String order, @Query("category") Integer category);

    @GET("pack/search/")
    Call<List<PackApi>> packsBySearch(@Query("page") Integer page, @Query("query") String query);

    @FormUrlEncoded
    @POST("support/add/")
    Call<ApiResponse> addSupport(@Field("email") String email, @Field("name") String name, @Field("message") String message);
}
