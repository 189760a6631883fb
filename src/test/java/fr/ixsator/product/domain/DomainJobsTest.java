/*
 * Checks domain logic without Android views: how a period stands against the current time, how the
 * offline plans use case turns the files of a folder into one section of plans, and the error the
 * watchdog stub reports. The use case and the stub answer on the recorder's event bus, and each
 * test reads the single answer of the class it expects through the recorder. Answers come from the
 * shared answerFactory.
 */
package fr.ixsator.product.domain;

import fr.ixsator.product.AnswerRecorder;
import fr.ixsator.product.data.infrastructure.date.DateTimeManagerImpl;
import fr.ixsator.product.domain.eventbus.AnswerFactory;
import fr.ixsator.product.domain.eventbus.answer.DeleteWatchdogErrorAnswer;
import fr.ixsator.product.domain.eventbus.answer.PlansAnswer;
import fr.ixsator.product.domain.eventbus.answer.PlansErrorAnswer;
import fr.ixsator.product.domain.infrastructure.controller.StubWatchdogController;
import fr.ixsator.product.domain.model.Plan;
import fr.ixsator.product.domain.model.PlanSection;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;
import fr.ixsator.product.domain.type.TemporalStatusType;
import fr.ixsator.product.domain.usecase.GetAllPlansOfflineUseCase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;

public class DomainJobsTest {

    /**
     * JUnit gives each test a new empty folder and deletes it afterwards, so a test sees only the
     * files it creates itself.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final AnswerRecorder recorder = new AnswerRecorder();
    private final AnswerFactory answerFactory = new AnswerFactory();

    @Test
    public void temporalStatusOfAPeriod() {
        DateTimeManagerImpl dateTimeManager = new DateTimeManagerImpl();
        long now = System.currentTimeMillis();
        // 3600000 ms is one hour and 86400000 ms is one day, counted from the same now, so the
        // three periods cannot overlap it by accident.
        Date hourAgo = new Date(now - 3600000), dayAgo = new Date(now - 86400000);
        Date inAnHour = new Date(now + 3600000), inADay = new Date(now + 86400000);

        // A day ago to an hour ago ends before now (PAST), an hour ago to in an hour spans now
        // (CURRENT), and in an hour to in a day starts after now (FUTURE).
        assertEquals(TemporalStatusType.PAST, TemporalStatusType.resolve(dayAgo, hourAgo, dateTimeManager));
        assertEquals(TemporalStatusType.CURRENT, TemporalStatusType.resolve(hourAgo, inAnHour, dateTimeManager));
        assertEquals(TemporalStatusType.FUTURE, TemporalStatusType.resolve(inAnHour, inADay, dateTimeManager));
    }

    @Test
    public void offlinePlansMatchingTheIdsMakeOneSection() throws Exception {
        // "1_Bus.pdf" has an id outside the list, and "12_notes.txt" has a listed id but is not a
        // PDF, so only Metro and Tram network are expected.
        for (String name : new String[]{"12_Metro.pdf", "7_Tram network.pdf", "1_Bus.pdf", "12_notes.txt"}) {
            new File(folder.getRoot(), name).createNewFile();
        }

        // The ids come as strings, and a file's id is the text before its first underscore, as in
        // "7_Tram network.pdf".
        new GetAllPlansOfflineUseCase(recorder.eventBus, answerFactory, Arrays.asList("12", "7"), folder.getRoot()).execute();

        PlanSection section = recorder.single(PlansAnswer.class).getPlanSections().get(0);
        assertEquals("Plans", section.getTitle());
        assertEquals(2, section.getPlans().size());
        for (Plan plan : section.getPlans()) {
            // Each name is the file name without the id prefix and the ".pdf" extension, so
            // "12_Metro.pdf" gives plan 12 named "Metro".
            assertEquals(plan.getId() == 12 ? "Metro" : "Tram network", plan.getName());
        }
    }

    @Test
    public void noOfflinePlanMatchingGivesNoSolution() {
        // The folder is empty here, so id "3" matches nothing, and the use case answers with an
        // error instead of an empty section.
        new GetAllPlansOfflineUseCase(recorder.eventBus, answerFactory, Arrays.asList("3"), folder.getRoot()).execute();

        assertEquals(StatusCodeType.NO_SOLUTION, recorder.single(PlansErrorAnswer.class).getStatusCode());
    }

    @Test
    public void switchedOffWatchdogsReportAnUnknownError() {
        new StubWatchdogController(recorder.eventBus, answerFactory).reportUnknownError();

        assertEquals(StatusCodeType.UNKNOWN_ERROR, recorder.single(DeleteWatchdogErrorAnswer.class).getStatusCode());
    }
}
