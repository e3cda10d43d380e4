package com.umeng.pro;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets ApiService methods return ResultCall: each subscription runs the request once, on the
 * subscribing thread, and emits the body of a 2xx reply; any other reply is an HttpException.
 */
public class ResultCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != ResultCall.class) {
            return null;
        }
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, ResultCall<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public ResultCall<Object> adapt(Call<Object> call) {
                return new ResultCall<>(Observable.fromCallable(() -> {
                    Response<Object> response = call.clone().execute();
                    if (!response.isSuccessful()) {
                        throw new HttpException(response);
                    }
                    return response.body();
                }));
            }
        };
    }
}
