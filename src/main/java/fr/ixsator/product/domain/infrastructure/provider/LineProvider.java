/*
 * Declares the line queries: timetables, details, keyword search, shapes, structuring lines and
 * next stop hours. Each method returns a reply object. The next-hours use cases in this document
 * read its status code first and use getHours() or getLine() only when isSuccess() holds.
 */
package fr.ixsator.product.domain.infrastructure.provider;

import fr.ixsator.product.domain.repository.response.GetLineHoursReply;
import fr.ixsator.product.domain.repository.response.GetLinesDetailsReply;
import fr.ixsator.product.domain.repository.response.GetLinesSearchReply;
import fr.ixsator.product.domain.repository.response.GetLinesShapesReply;
import fr.ixsator.product.domain.repository.response.GetNextStopHoursReply;
import fr.ixsator.product.domain.repository.response.GetStopLineHourReply;
import fr.ixsator.product.domain.repository.response.GetStructuringLineReply;

import java.util.List;

public interface LineProvider {

	GetLineHoursReply getLineHours(int lineId, int stopId);

	/**
	 * Latitude and longitude are boxed Doubles; the next-hours use case passes either the common
	 * location or the user location coordinates here.
	 */
	GetLineHoursReply getLineHoursAtPosition(int lineId, int stopId, Double latitude, Double longitude);

	/**
	 * Same query as getLineHoursAtPosition plus a boxed index, which
	 * GetNextLineHoursByIndexUseCase forwards unchanged from its constructor, so it may be null.
	 */
	GetLineHoursReply getLineHoursAtPositionByIndex(int lineId, int stopId, Double latitude, Double longitude, Integer index);

	GetLineHoursReply getLineHoursForStop(int lineId, int stopId, String dateTime, int index, String timeTableType, int maxVehicleJourneys);

	GetLineHoursReply getLineHoursForDirection(int lineId, int stopId,
			String date, String timeTableType, int maxVehicleJourneys);

	GetLinesDetailsReply getLinesDetails(int lineId, final String dateTime);

	/**
	 * The coordinates are primitive doubles here, unlike the boxed ones in the position queries,
	 * so they can never be null.
	 */
	GetLinesSearchReply searchLines(String keywords, double latitude, double longitude, boolean nearbySearch);

	GetLinesShapesReply getLinesShapes(int lineId, int stopId, String dateTime);

    GetStructuringLineReply getStructuringLine();

	GetNextStopHoursReply getNextStopHours(int lineId, int stopId, List<Integer> stopIds, int maxItemsByStop);

	GetStopLineHourReply getStopLineHour(int lineId, int stopId, String timeTableType, String date);

	/**
	 * Unlike getLineHoursForDirection, this picks one vehicle journey and sets no maximum.
	 */
	GetLineHoursReply getLineHoursForStopAndDirection(int lineId, int stopId,
													  String date, String vehicleJourneyId, String timeTableType);
}
