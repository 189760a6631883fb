package fr.ixsator.product.presentation.model;

import com.google.android.gms.maps.model.LatLng;

import fr.ixsator.product.domain.type.TripPointType;

import java.io.Serializable;
import java.util.Date;

/**
 * The departure or the arrival end of a section: the stop, where it is, and when the vehicle is
 * there, as text ready to show ("08:05", suffix "+1" for the next day) and as a date.
 */
public class TripPointDetailsViewModel implements Serializable {

    private final int tripPointId;
    private final int logicalStopId;
    private final String name;
    private final String cityName;
    private final TripPointType categoryType;
    private final double latitude;
    private final double longitude;
    private final Date date;
    private final String time;
    private final String timeSuffix;
    private final boolean realTime;

    public TripPointDetailsViewModel(int tripPointId, int logicalStopId, String name, String cityName, TripPointType categoryType,
                                     double latitude, double longitude, Date date, String time, String timeSuffix, boolean realTime) {
        this.tripPointId = tripPointId;
        this.logicalStopId = logicalStopId;
        this.name = name;
        this.cityName = cityName;
        this.categoryType = categoryType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
        this.time = time;
        this.timeSuffix = timeSuffix;
        this.realTime = realTime;
    }

    public int getTripPointId() {
        return tripPointId;
    }

    public int getLogicalStopId() {
        return logicalStopId;
    }

    public String getName() {
        return name;
    }

    public String getCityName() {
        return cityName;
    }

    public TripPointType getCategoryType() {
        return categoryType;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public Date getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getTimeSuffix() {
        return timeSuffix;
    }

    /**
     * @return true when the time comes from the vehicles' live positions, false for a timetable time
     */
    public boolean isRealTime() {
        return realTime;
    }
}
