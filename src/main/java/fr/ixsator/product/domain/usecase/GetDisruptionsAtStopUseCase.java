/*
 * Requests the disruptions of one stop as of the moment execute runs. It posts either the
 * disruption list or an error answer carrying the reply's status code.
 */
package fr.ixsator.product.domain.usecase;

import fr.ixsator.product.domain.eventbus.AnswerFactory;
import fr.ixsator.product.domain.eventbus.EventBus;
import fr.ixsator.product.domain.infrastructure.date.DateTimeManager;
import fr.ixsator.product.domain.infrastructure.provider.DisruptionProvider;
import fr.ixsator.product.domain.repository.response.DisruptionReply;

/**
 * Retrieve the current disruptions at a stop.
 */
public class GetDisruptionsAtStopUseCase implements UseCase {
    private final EventBus eventBus;
    private final AnswerFactory answerFactory;
    private final DisruptionProvider disruptionProvider;
    private final int stopId;
    /**
     * Supplies both the current date and its string form, so the time sent is taken when execute
     * runs, not when the use case is built.
     */
    private final DateTimeManager dateTimeManager;


    public GetDisruptionsAtStopUseCase(final EventBus eventBus,
                              final AnswerFactory answerFactory,
                              final DisruptionProvider disruptionProvider ,
                              final int stopId,
                              final DateTimeManager dateTimeManager) {
        this.eventBus = eventBus;
        this.answerFactory = answerFactory;
        this.disruptionProvider = disruptionProvider;
        this.stopId = stopId;
        this.dateTimeManager = dateTimeManager;
    }

    @Override
    public void execute() {

        // The current date is formatted by the same manager that reads it, so the provider
        // receives that manager's date-time string format.
        final DisruptionReply reply = disruptionProvider.getStopDisruptions(stopId,  dateTimeManager.formatDateTime(dateTimeManager.getCurrentDate()));

        final Object answer;
        if (reply.getStatusCode().isSuccess()) {
            answer = answerFactory.createStopDisruptionsAnswer(reply.getDisruptions());
        } else {
            answer = answerFactory.createStopDisruptionsErrorAnswer(reply.getStatusCode());
        }

        // One answer is posted in either branch.
        eventBus.post(answer);
    }
}
