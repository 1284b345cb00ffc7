/*
 * Two RxJava transformers that unwrap the server's HttpResult envelope for callers using compose.
 * transformer checks the success flag and either emits the payload and completes, or fails the
 * stream with an ApiException carrying the status and error message, which then reaches the
 * subscriber's onError. transformers never checks success; it repackages status, message and
 * payload into a BaseBean so the subscriber decides what to do.
 */
package com.example.strangedust.http.response;

import com.example.strangedust.base.BaseBean;
import com.example.strangedust.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class HttpResultHandler {

    /**
     * Each envelope is mapped by flatMap to a one-item stream, so a failed envelope ends the whole
     * stream with an error instead of passing a value on.
     */
    public static <T> ObservableTransformer<HttpResult<T>, T> transformer() {
        return new ObservableTransformer<HttpResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<HttpResult<T>> upstream) {
                return upstream.flatMap(new Function<HttpResult<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final HttpResult<T> tHttpResult) throws Exception {
                        // getData is read inside subscribe rather than here, so an exception
                        // thrown while reading it is delivered through onError instead of escaping
                        // the flatMap function.
                        if (tHttpResult.isSuccess()) {
                            return Observable.create(new ObservableOnSubscribe<T>() {
                                @Override
                                public void subscribe(ObservableEmitter<T> e) throws Exception {
                                    try {
                                        e.onNext(tHttpResult.getData());
                                        e.onComplete();
                                    } catch (Exception ex) {
                                        e.onError(ex);
                                    }
                                }
                            });
                        } else {
                            // The status is converted to its string form to serve as the exception
                            // code, paired with the server's error message.
                            return Observable.error(new ApiException(tHttpResult.getStatus() + "", tHttpResult.getErrorMsg()));
                        }
                    }
                });
            }
        };
    }

    public static <T> ObservableTransformer<HttpResult<T>, BaseBean> transformers() {
        return new ObservableTransformer<HttpResult<T>, BaseBean>() {
            @Override
            public ObservableSource<BaseBean> apply(Observable<HttpResult<T>> upstream) {
                return upstream.flatMap(new Function<HttpResult<T>, ObservableSource<BaseBean>>() {
                    @Override
                    public ObservableSource<BaseBean> apply(final HttpResult<T> tHttpResult) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<BaseBean>() {
                            @Override
                            public void subscribe(ObservableEmitter<BaseBean> e) throws Exception {
                                try {
                                    BaseBean baseBean = new BaseBean();
                                    // what holds the status, arg1 the message and object the
                                    // payload, so an unsuccessful result still arrives through
                                    // onNext.
                                    baseBean.setWhat(tHttpResult.getStatus());
                                    baseBean.setArg1(tHttpResult.getMsg());
                                    baseBean.setObject(tHttpResult.getData());
                                    e.onNext(baseBean);
                                    e.onComplete();
                                } catch (Exception ex) {
                                    e.onError(ex);
                                }
                            }
                        });
                    }
                });
            }
        };
    }
}
