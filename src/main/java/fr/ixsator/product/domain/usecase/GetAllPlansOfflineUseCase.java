/*
 * Lists the PDF plan files in a local directory whose names start with one of the requested plan
 * ids, and posts them as a single plan section. The file filter in execute has a side effect: it
 * records each accepted file as an (id, file name) pair in planEntries. buildPlanSections reads
 * that shared list, so it must run after the scan. If nothing matches or the directory cannot be
 * listed, a NO_SOLUTION plans error is posted. A null id list posts nothing at all.
 */
package fr.ixsator.product.domain.usecase;

import fr.ixsator.product.domain.eventbus.AnswerFactory;
import fr.ixsator.product.domain.eventbus.EventBus;
import fr.ixsator.product.domain.model.Plan;
import fr.ixsator.product.domain.model.PlanSection;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.io.File;
import java.io.FileFilter;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Retrieve all plans available offline in the plans directory
 */
public class GetAllPlansOfflineUseCase implements UseCase {
	private final EventBus eventBus;
	private final AnswerFactory answerFactory;
	private final List<String> planIds;
	private final File plansDirectory;
	/**
	 * Rebuilt on each execute by the file filter, and null until execute first runs with a
	 * non-null id list.
	 */
	private List<AbstractMap.SimpleImmutableEntry<Integer, String>> planEntries;

	public GetAllPlansOfflineUseCase(final EventBus eventBus,
									 final AnswerFactory answerFactory,
									 final List<String> planIds,
									 final File plansDirectory) {
		this.eventBus = eventBus;
		this.answerFactory = answerFactory;
		this.planIds = planIds;
		this.plansDirectory = plansDirectory;
	}

	/**
	 * Retrieve the plan label for a given file name
	 * @param fileName
	 * 		fileName
	 * @return planName
	 */
	private String extractPlanName(final String fileName) {
		// Keeps the text between the first underscore and the last four characters, so
		// "12_Metro.pdf" gives "Metro". With no underscore, indexOf gives -1, so the name starts
		// at index 0.
		return fileName.substring(fileName.indexOf("_") + 1, fileName.length() - 4);
	}

	/**
	 * Build the plan sections to be sent to the UI
	 * @return sections
	 */
	private List<PlanSection> buildPlanSections() {
		final List<PlanSection> sections = new ArrayList<>(1);
		final List<Plan> plans = new ArrayList<>(planEntries.size());
		for (AbstractMap.SimpleImmutableEntry<Integer, String> entry : planEntries) {
			final String planName = extractPlanName(entry.getValue());
			plans.add(new Plan(entry.getKey(), planName, ""));
		}

		// All plans go into one section with index 0 titled "Plans", in the order the filter
		// accepted their files.
		sections.add(new PlanSection(0, plans, "Plans"));
		return sections;
	}


	@Override
	public void execute() {
		if (planIds != null) {
			planEntries = new ArrayList<>();
			final File[] plansFiles = plansDirectory.listFiles(new FileFilter() {
				@Override
				public boolean accept(File plan) {
					for (String planId : planIds) {
						// The id is placed straight into the regex, and at least one word
						// character must come before ".pdf", so "12_city.pdf" matches but
						// "12_.pdf" does not. A non-numeric id makes parseInt below throw
						// NumberFormatException.
						final Pattern planPattern = Pattern.compile(planId + "_(.*)\\w+\\.pdf");
						if (planPattern.matcher(plan.getName()).matches()) {
							planEntries.add(new AbstractMap.SimpleImmutableEntry<>(Integer.parseInt(planId), plan.getName()));
							// Returns on the first id that matches, so a file is recorded once
							// even if several ids match it.
							return true;
						}
					}
					return false;
				}
			});

			Object answer;

			// listFiles returns null when the directory does not exist or cannot be read; that
			// case and zero matches are both reported as NO_SOLUTION.
			if (plansFiles == null || plansFiles.length == 0) {
				answer = answerFactory.createPlansErrorAnswer(StatusCodeType.NO_SOLUTION);
			} else {
				final List<PlanSection> sections = buildPlanSections();
				answer = answerFactory.createPlansAnswer(sections);
			}

			eventBus.post(answer);
		}
	}
}
