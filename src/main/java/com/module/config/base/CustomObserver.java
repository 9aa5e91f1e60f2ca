/*
 * Gives each Observer callback an empty default, so implementers override only what they need.
 * With the default onError, failures are dropped without notice.
 */
package com.module.config.base;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 自定义的订阅模式接口
 */
public interface CustomObserver<T> extends Observer<T> {
    /**
     * The default keeps no Disposable, so the subscription cannot be cancelled unless this is
     * overridden.
     */
    @Override
    default void onSubscribe(@NonNull Disposable d) {
        /**
         * 请求开始
         */
    }

    @Override
    default void onNext(@NonNull T t) {

        /**
         * 处理返回的数据
         */


    }

    @Override
    default void onError(@NonNull Throwable e) {
        /**
         * 处理是否错误
         */
    }

    @Override
    default void onComplete() {
        /**
         * 完成的方法，无论是否成功
         */
    }

}
