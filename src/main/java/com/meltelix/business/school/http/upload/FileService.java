/*
 * Declares three Retrofit multipart POST endpoints. Each sends a map of named body parts and emits
 * the server's parsed Response as an RxJava Observable; they differ only in the path.
 */
package com.meltelix.business.school.http.upload;

import com.meltelix.business.school.http.Response;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

public interface FileService {
    @Multipart
    @POST("SY0007.json")
    Observable<Response> auth(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("SY0017.json")
    Observable<Response> auth2(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("SY0008.json")
    Observable<Response> auth3(@PartMap Map<String, RequestBody> params);
}
