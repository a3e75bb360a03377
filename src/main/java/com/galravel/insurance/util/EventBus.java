package com.galravel.insurance.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app's one event bus (the first commit calls it both RxBus and EventBus): events posted here
 * reach every current subscriber of {@link #observable()} / {@link #toObservable()}. Used for the
 * menu-change reload of the home screen, the all-features grid taps and the search tab jumps.
 */
public final class EventBus {

    /** Marker for everything that travels on the bus. */
    public interface RxBusEvent {
    }

    private static final EventBus INSTANCE = new EventBus();

    /**
     * SerializedSubject lets post be called from any thread without overlapping deliveries.
     * PublishSubject replays nothing, so only current subscribers receive an event.
     */
    private final Subject<RxBusEvent, RxBusEvent> bus =
            new SerializedSubject<RxBusEvent, RxBusEvent>(PublishSubject.<RxBusEvent>create());

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(RxBusEvent event) {
        bus.onNext(event);
    }

    public Observable<RxBusEvent> observable() {
        return bus;
    }

    /** The same stream under the name the RxBus callers use. */
    public Observable<RxBusEvent> toObservable() {
        return bus;
    }

    /**
     * Lets callers skip building events nobody listens to.
     */
    public boolean hasObservers() {
        return bus.hasObservers();
    }
}
