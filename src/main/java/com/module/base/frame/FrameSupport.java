package com.module.base.frame;

import com.module.base.event.EventTransfer;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Shared steps of the three page bases: the default presenter and the EventTransfer switch.
 */
final class FrameSupport {

    private FrameSupport() {
    }

    /**
     * Walks up from the page class to the first superclass written with a concrete presenter
     * type argument (e.g. "extends BaseActivity&lt;UserBalancePresenter&gt;" or
     * "extends BaseVideoActivity&lt;CoursePresenter&gt;") and instantiates that presenter with its
     * no-argument constructor. Returns null for a page declared without one (a raw BaseActivity),
     * which then has no presenter.
     */
    @SuppressWarnings("unchecked")
    static <P> P newPresenter(Class<?> pageClass) {
        Class<?> cls = pageClass;
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class) {
                        Class<?> candidate = (Class<?>) argument;
                        if (BasePresenter.class.isAssignableFrom(candidate)
                                && !Modifier.isAbstract(candidate.getModifiers())) {
                            try {
                                return (P) candidate.newInstance();
                            } catch (InstantiationException | IllegalAccessException e) {
                                throw new IllegalStateException("can not create presenter " + candidate.getName(), e);
                            }
                        }
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    /**
     * Gives the presenter its page: the page is both the view callbacks and the lifecycle.
     */
    @SuppressWarnings("unchecked")
    static void attach(BasePresenter presenter, IBaseView page, com.trello.rxlifecycle3.LifecycleProvider provider) {
        if (presenter == null) {
            return;
        }
        presenter.observer = page;
        presenter.lifecycleProvider = provider;
    }

    /**
     * True when the page class carries EventTransfer(onTransfer = true): it then receives
     * EventBus events while it lives.
     */
    static boolean onEventTransfer(Class<?> pageClass) {
        EventTransfer eventTransfer = pageClass.getAnnotation(EventTransfer.class);
        return eventTransfer != null && eventTransfer.onTransfer();
    }
}
