package fr.ixsator.product.data.http.response;

import fr.ixsator.product.domain.type.ZoomLevelStructuringLineType;

/**
 * A line. The zoom level is that of a structuring line; a null color means the line has none.
 */
public class LineResponse {
    public int id;
    public String number;
    public String name;
    public String color;
    public boolean hasExceptionalTimetable;
    public ZoomLevelStructuringLineType zoomLevel;
}
