package fr.ixsator.product.data.translator;

import fr.ixsator.product.data.http.response.GetLinesDetailsResponse;
import fr.ixsator.product.data.http.response.GetLinesSearchResponse;
import fr.ixsator.product.data.http.response.LineResponse;
import fr.ixsator.product.domain.model.Line;
import fr.ixsator.product.domain.type.ZoomLevelStructuringLineType;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the lines of the server's responses into domain lines. A response without lines, as an
 * error carries, gives an empty list.
 */
public class LineTranslator {

    /**
     * A line without a color of its own gets Line.DEFAULT_COLOR.
     */
    public Line toLine(LineResponse response) {
        String color = response.color != null ? response.color : Line.DEFAULT_COLOR;
        return new Line(response.id, response.number, response.name, color);
    }

    public List<Line> toLineDetails(GetLinesDetailsResponse response) {
        return toLines(response.lines, null);
    }

    public List<Line> toSearchResults(GetLinesSearchResponse response) {
        return toLines(response.lines, null);
    }

    /**
     * Keeps the lines shown at the zoom level; a null zoom level keeps them all.
     */
    public List<Line> toLines(List<LineResponse> responses, ZoomLevelStructuringLineType zoomLevel) {
        List<Line> lines = new ArrayList<>();
        if (responses != null) {
            for (LineResponse response : responses) {
                if (zoomLevel == null || response.zoomLevel == zoomLevel) {
                    lines.add(toLine(response));
                }
            }
        }
        return lines;
    }
}
