package com.brarevia.classroom.data;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The classroom server's API. Its address is the setting "classroom.api" (a system property),
 * by default the classroom server itself; the start and the tests point it at the stand-in server.
 */
public interface Api {
    @GET("api/classroom/info")
    Call<Result> getClassroomInfo(@Header("Authorization") String authorization);

    @POST("api/classroom/cancelAccount")
    Call<Result> cancelAccount(@Header("Authorization") String authorization);

    static Api getInstance() {
        return Holder.INSTANCE;
    }

    /** Builds the service once, on first use. */
    final class Holder {
        static final Api INSTANCE = new Retrofit.Builder()
                .baseUrl(System.getProperty("classroom.api", "https://talk.classroom.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                // Answers reach the screens on the main thread, where they show them.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(Api.class);
    }
}
