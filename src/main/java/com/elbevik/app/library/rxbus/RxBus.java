/*
 * Event bus over one serialized RxJava PublishSubject, owned by a lazily created singleton. post
 * puts plain or code-tagged objects on it. register and registerStick subscribe to a filtered view
 * of it on chosen schedulers and file each Disposable under its owner object, so unRegister can
 * dispose them together. Sticky events are also kept per class and replayed once to each new
 * sticky subscriber. Otherwise, subscribers get only events posted after they subscribe.
 */
package com.elbevik.app.library.rxbus;

import android.util.Log;

import com.elbevik.app.library.rxbus.entity.RxBusType;

import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    public static final String TAG = "RxBus_Log";

    // 单例
    private static volatile RxBus defaultInstance;

    // 主题
    private final Subject<Object> bus;

    private RxBus() {
        // toSerialized lets threads post at the same time while subscribers get one call at a
        // time; the subject keeps no history.
        bus = PublishSubject.create().toSerialized();
    }

    // 单例RxBus
    public static RxBus getInstance() {
        // Double-checked locking: volatile makes the unlocked check see a fully built instance,
        // and the locked recheck stops two threads from each creating one.
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Maps an owner key, made of class name plus hash code, to that owner's subscriptions.
     */
    private ConcurrentHashMap<String, CompositeDisposable> mSubscriptionMap = new ConcurrentHashMap<>();
    /**
     * Keeps the last sticky event for each exact runtime class; a newer one replaces it.
     */
    private ConcurrentHashMap<Class<?>, Object> mStickSubscriptionMap = new ConcurrentHashMap<>();

    /**
     * CURRENT_THREAD maps to trampoline, which queues work on the calling thread.
     */
    private synchronized Scheduler scheduler(ThreadMode mode) {
        switch (mode) {
            case IO:
                return Schedulers.io();
            case COMPUTATION:
                return Schedulers.computation();
            case NEW_THREAD:
                return Schedulers.newThread();
            case SINGLE:
                return Schedulers.single();
            case MAIN:
                return AndroidSchedulers.mainThread();
            case CURRENT_THREAD:
                return Schedulers.trampoline();
            default:
                String modeName = "Unknown thread mode: " + mode;
                throw new IllegalStateException(modeName);
        }
    }

    private <T> Observable<T> toObservableSticky(final Class<T> type) {
        Observable<T> observable = bus.ofType(type);
        final Object event = mStickSubscriptionMap.get(type);
        if (event != null) {
            // The lookup is by exact class. The stored event is emitted once when the subscriber
            // connects, and live events follow; e.g. after postSticky(e), registerStick for e's
            // class gets e at once.
            return observable.mergeWith(Observable.create(
                    new ObservableOnSubscribe<T>() {
                        @Override
                        public void subscribe(ObservableEmitter<T> e) throws Exception {
                            e.onNext(type.cast(event));
                        }
                    }
            ));
        } else {
            return observable;
        }
    }

    public synchronized void addSubscription(Object object, Disposable subscriber) {
        // Example: an object of class com.a.Foo with hash code 42 gives the key com.a.Foo42, so
        // repeated registrations by one owner collect in one CompositeDisposable.
        String key = object.getClass().getName() + object.hashCode();
        if(mSubscriptionMap.containsKey(key)){
            CompositeDisposable disposable = mSubscriptionMap.get(key);
            disposable.add(subscriber);
        }else{
            CompositeDisposable disposable = new CompositeDisposable();
            disposable.add(subscriber);
            mSubscriptionMap.put(key,disposable);
        }
    }


    /**
     * Code -1 selects objects posted with post(msg); any other code selects those posted with
     * post(code, msg). Null modes default to subscribing on IO and observing on the main thread. A
     * stream error goes to error and ends the subscription.
     */
    public synchronized <T> Disposable doSubscribeObservableOn(int code,final Class<T> type, ThreadMode subscribeThreadMode, ThreadMode observeModeThreadMode, final SubscribeConsumer<T> next, final SubscribeConsumer<Throwable> error) {
        if (subscribeThreadMode == null) {
            subscribeThreadMode = ThreadMode.IO;
        }
        if (observeModeThreadMode == null) {
            observeModeThreadMode = ThreadMode.MAIN;
        }
        Flowable<T> observable = code == -1 ? toObservable(type) : toObservable(code, type);
        return observable
                .subscribeOn(scheduler(subscribeThreadMode))
                .observeOn(scheduler(observeModeThreadMode))
                .subscribe(new Consumer<T>() {
                                @Override
                                public void accept(T t) throws Exception {
                                    next.acceptData(t);
                                }
                            }
                        ,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                error.acceptData(throwable);
                            }
                        }
                );
    }

    /**
     * 发送带code的事件
     */
    public synchronized <T> void post(final int code, final T msg) {
        // Wrapped with its code, the message reaches only subscribers registered with that code
        // and a matching type, not toObservable(type) subscribers.
        RxBusType type = new RxBusType(code, msg);
        bus.onNext(type);
    }

    /**
     * Sticky 事件
     */
    public <T> void postSticky(T event) {
        // The event is stored before it is posted, so later sticky subscribers still get it;
        // current subscribers receive it as an untagged post.
        mStickSubscriptionMap.put(event.getClass(), event);
        post(event);
    }

    /**
     * 订阅事件源
     */
    public synchronized <T> void register(Object object, int code, ThreadMode subscribeModeThreadMode, ThreadMode observeModeThreadMode, Class<T> type, final SubscribeConsumer<T> next, SubscribeConsumer<Throwable> error) {
        Disposable disposable = doSubscribeObservableOn(code, type, subscribeModeThreadMode, observeModeThreadMode, next, error);
        addSubscription(object, disposable);
    }

    /**
     * 粘性事件订阅
     */
    public synchronized <T> void registerStick(Object object, Class<T> type, final SubscribeConsumer<T> next) {
        // No scheduler or error consumer is set here: next runs on the posting thread, or on the
        // subscribing thread for the replay.
        Disposable disposable = toObservableSticky(type).subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                next.acceptData(t);
            }
        });
        addSubscription(object, disposable);
    }

    /**
     * 移除指定Sticky事件
     */
    public <T> T removeStickyEvent(Object object, Class<T> type) {
        // Disposes all of the owner's subscriptions, not only sticky ones. Returns the removed
        // event, or null if none was stored.
        unRegister(object);
        return type.cast(mStickSubscriptionMap.remove(type));
    }

    /**
     * 转换为观察对象
     */
    public synchronized <T> Flowable<T> toObservable(Class<T> type) {
        // BUFFER keeps every item a slow subscriber has not yet taken, with no size limit.
        return bus.toFlowable(BackpressureStrategy.BUFFER).ofType(type);
    }

    /**
     * 解除订阅
     */
    public synchronized void unRegister(Object object) {
        if (mSubscriptionMap == null) {
            return;
        }
        // An owner with no entry returns without effect.
        String key = object.getClass().getName() + object.hashCode();
        if (!mSubscriptionMap.containsKey(key)) {
            return;
        }
        if (mSubscriptionMap.get(key) != null) {
            mSubscriptionMap.get(key).dispose();
        }
        mSubscriptionMap.remove(key);
    }

    /**
     * 转换为观察对象
     */
    public synchronized <T> Flowable<T> toObservable(final int code, final Class<T> type) {
        // E.g. post(5, "hi") reaches a subscriber for (5, String.class) but not one for (5,
        // Integer.class) or (6, String.class).
        return bus.toFlowable(BackpressureStrategy.BUFFER).ofType(RxBusType.class).filter(new Predicate<RxBusType>() {
            @Override
            public boolean test(RxBusType o) throws Exception {
                return o.getCode() == code && type.isInstance(o.getObj());
            }
        }).map(new Function<RxBusType, T>() {
            @Override
            public T apply(RxBusType o) throws Exception {
                return (T)o.getObj();
            }
        }).cast(type);
    }

    /**
     * 发送一个新Event事件源
     */
    public synchronized <T> void post(T msg) {
        bus.onNext(msg);
    }

    /**
     * 订阅事件源
     */
    public synchronized <T> void register(Object object, int code, ThreadMode observeModeThreadMode, Class<T> type, final SubscribeConsumer<T> next, SubscribeConsumer<Throwable> SubscribeConsumers) {
        // A null subscribe mode defaults to IO.
        register(object, code, null, observeModeThreadMode, type, next, SubscribeConsumers);
    }

    /**
     * 订阅事件源
     */
    public synchronized <T> void register(Object object, int code, ThreadMode observeModeThreadMode, Class<T> type, final SubscribeConsumer<T> SubscribeConsumers) {
        // Supplies an error consumer that only logs.
        register(object, code, null, observeModeThreadMode, type, SubscribeConsumers, new SubscribeConsumer<Throwable>() {
            @Override
            public void acceptData(Throwable o) throws Exception {
                Log.e(TAG, "rxbus error " + o.toString());
            }
        });
    }

}
