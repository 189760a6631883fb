package fr.ixsator.product.domain.usecase;

import fr.ixsator.product.domain.eventbus.AnswerFactory;
import fr.ixsator.product.domain.eventbus.EventBus;
import fr.ixsator.product.domain.infrastructure.provider.PlansProvider;
import fr.ixsator.product.domain.repository.response.PlansReply;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

/**
 * Retrieve all plan information for a given planId
 */
public class GetAllPlanUseCase implements UseCase {
	private final EventBus eventBus;
	private final AnswerFactory answerFactory;
	private final PlansProvider plansProvider;
	private final int planId;

	/**
	 * Constructor.
	 * @param eventBus eventBus
	 * @param answerFactory answerFactory
	 * @param plansProvider plansProvider
	 * @param planId planId
	 */
	public GetAllPlanUseCase(final EventBus eventBus,
			final AnswerFactory answerFactory,
			final PlansProvider plansProvider,
			final int planId ) {
		this.eventBus = eventBus;
		this.answerFactory = answerFactory;
		this.plansProvider = plansProvider;
		this.planId = planId;

	}

	/**
	 * Retrieve details for a given plan
	 */
	@Override
	public void execute() {
		final PlansReply reply = this.plansProvider.getPlans(planId); //get all plans using the given planId

		final Object answer;

		// A successful reply with no sections is reported as NO_SOLUTION. A plans answer therefore
		// always carries at least one section.
		if (reply.getStatusCode().isSuccess()) {
			// answer with content
			if (reply.getPlanSections().isEmpty()) {
				answer = answerFactory.createPlansErrorAnswer(StatusCodeType.NO_SOLUTION);
			} else {
				answer = answerFactory.createPlansAnswer(reply.getPlanSections());
			}
		} else {
			// answer with error
			answer = answerFactory.createPlansErrorAnswer(reply.getStatusCode());
		}

		// Exactly one answer, success or error, is posted per run.
		this.eventBus.post(answer);
	}
}
