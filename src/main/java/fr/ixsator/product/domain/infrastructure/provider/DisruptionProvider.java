package fr.ixsator.product.domain.infrastructure.provider;

import fr.ixsator.product.domain.repository.response.DisruptionReply;
import fr.ixsator.product.domain.repository.response.LineAttributesReply;
import fr.ixsator.product.domain.repository.response.LineDisruptionsReply;

public interface DisruptionProvider {
	/**
	 * @param date date and time, as DateTimeManager.formatDateTime writes it
	 */
	DisruptionReply getStopDisruptions(int stopId, String date);

	/**
	 * @param date day, as DateTimeManager.formatDate writes it
	 */
	LineAttributesReply getLineAttributes(String lineId, String date);

	/**
	 * @param date date and time, as DateTimeManager.formatDateTime writes it
	 */
	LineDisruptionsReply getLineDisruptions(String lineId, String date);
}
