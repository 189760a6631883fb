package fr.ixsator.product.data.eventbus;

import fr.ixsator.product.domain.eventbus.EventBus;

/**
 * Hands the answers on to greenrobot's event bus, whose subscribers receive them.
 */
public class EventBusImpl implements EventBus {

    private final org.greenrobot.eventbus.EventBus eventBus;

    public EventBusImpl(org.greenrobot.eventbus.EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void post(Object event) {
        eventBus.post(event);
    }
}
