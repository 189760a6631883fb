/*
 * Makes two provider calls for one line: first its accessibility attributes for a date, then its
 * disruptions at a date-time. It posts a single answer that combines both. The disruption request
 * runs only when the attributes request succeeds; otherwise the attributes error is the only
 * answer posted. Both date strings are derived once in the constructor from the same Date.
 */
package fr.ixsator.product.domain.usecase;

import fr.ixsator.product.domain.eventbus.AnswerFactory;
import fr.ixsator.product.domain.eventbus.EventBus;
import fr.ixsator.product.domain.infrastructure.date.DateTimeManager;
import fr.ixsator.product.domain.infrastructure.provider.DisruptionProvider;
import fr.ixsator.product.domain.repository.response.LineAttributesReply;
import fr.ixsator.product.domain.repository.response.LineDisruptionsReply;
import fr.ixsator.product.domain.type.AccessibilityType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Retrieve the disruptions and accessibility of a line.
 */
public class GetLineDisruptionsUseCase implements UseCase {
    private final EventBus eventBus;
    private final AnswerFactory answerFactory;
    private final DisruptionProvider disruptionProvider;
    private final String lineId;
    /**
     * Date-only string for the attributes request; dateTime carries the full timestamp for the
     * disruptions request.
     */
    private final String date;
    private final String dateTime;


    public GetLineDisruptionsUseCase(final EventBus eventBus,
                                           final AnswerFactory answerFactory,
                                           final DisruptionProvider disruptionProvider ,
                                           final String lineId,
                                           final Date date,
                                           final DateTimeManager dateTimeManager) {
        this.eventBus = eventBus;
        this.answerFactory = answerFactory;
        this.disruptionProvider = disruptionProvider;
        this.lineId = lineId;
        this.date = dateTimeManager.formatDate(date);
        this.dateTime = dateTimeManager.formatDateTime(date);
    }

    @Override
    public void execute() {
        final LineAttributesReply attributesReply = disruptionProvider.getLineAttributes(lineId, date);


        // Stays null when the attributes request fails, which is how the block below knows to post
        // nothing more.
        LineDisruptionsReply disruptionsReply = null;
        // Empty by default and replaced by the reply's accessibility types only when the
        // attributes request succeeds.
        List<AccessibilityType> typeList = new ArrayList<>();
        if (attributesReply.getStatusCode().isSuccess()) {
            disruptionsReply = disruptionProvider.getLineDisruptions(lineId, dateTime);
            typeList = attributesReply.getAccessibilityTypes();
        } else {
            // When the attributes request fails, its error is posted.
            eventBus.post(answerFactory.createLineDisruptionsErrorAnswer(attributesReply.getStatusCode()));
        }

        if (disruptionsReply != null) {
            final Object answer;
            if (disruptionsReply.getStatusCode().isSuccess()) {
                // A success answer combines the disruptions and the line from the second reply
                // with the accessibility types from the first.
                answer = answerFactory.createLineDisruptionsAnswer(disruptionsReply.getDisruptions(),disruptionsReply.getLine(), typeList);
            } else {
                // A disruptions failure posts its own error even though the attributes succeeded,
                // so each path posts one answer.
                answer = answerFactory.createLineDisruptionsErrorAnswer(disruptionsReply.getStatusCode());
            }
            eventBus.post(answer);

        }
    }
}
