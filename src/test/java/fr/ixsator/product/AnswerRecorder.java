package fr.ixsator.product;

import fr.ixsator.product.data.eventbus.EventBusImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscribes to a greenrobot event bus, as the screens do, and keeps every answer posted on it.
 */
public class AnswerRecorder {

    public final List<Object> answers = new ArrayList<>();
    public final EventBusImpl eventBus;

    public AnswerRecorder() {
        EventBus bus = EventBus.builder().logNoSubscriberMessages(false).build();
        bus.register(this);
        eventBus = new EventBusImpl(bus);
    }

    @Subscribe
    public void onAnswer(Object answer) {
        answers.add(answer);
    }

    @SuppressWarnings("unchecked")
    public <T> T single(Class<T> type) {
        org.junit.Assert.assertEquals(1, answers.size());
        return (T) answers.get(0);
    }
}
