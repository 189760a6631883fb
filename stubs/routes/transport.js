// Transport routes of the stub server: line hours, next line hours, stop hours, next passing times,
// line details, search, shapes and structuring lines, computed from the data's "transport" key:
// its stops (id, name, latitude, longitude) and lines, each line with its directions ("1", "2"):
// the stops served, the running time to each in minutes, the departures from the first stop
// (first, last, every minutes) and the flagged departures of an exceptional timetable.
// Passing times are sent in seconds after the reference date of the request: the request's
// DateTime, the start of the current day (GetCurrentVehicleJourney, GetNextStopHours) or the
// moment of the request (GetNextLineHours). Dates are read and written in local time.
module.exports = (routes, data) => {
  const transport = data.transport;
  const NEXT_COUNT = 5;
  const minutesOf = text => Number(text.slice(0, 2)) * 60 + Number(text.slice(3, 5));
  // "yyyy-MM-dd" or "yyyy-MM-ddTHH:mm:ss", in local time
  const parseLocal = text => {
    const [y, mo, d, h = 0, mi = 0, s = 0] = text.split(/[-T:]/).map(Number);
    return new Date(y, mo - 1, d, h, mi, s);
  };
  const pad = n => String(n).padStart(2, '0');
  const format = date => `${date.getFullYear()}-${pad(date.getMonth() + 1)}-${pad(date.getDate())}T`
    + `${pad(date.getHours())}:${pad(date.getMinutes())}:${pad(date.getSeconds())}`;
  const startOfDay = date => new Date(date.getFullYear(), date.getMonth(), date.getDate());
  const stop = id => transport.stops.find(s => s.id === id);
  const lineOf = id => transport.lines.find(line => String(line.id) === String(id));
  const lineJson = line => ({ id: line.id, number: line.number, name: line.name, color: line.color,
    hasExceptionalTimetable: line.hasExceptionalTimetable, zoomLevel: line.zoomLevel });
  const error = code => [code, { statusCode: code }];

  // The journeys of a direction on the day of `day`, each with its passing Dates at its stops.
  const journeys = (line, directionKey, day) => {
    const direction = line.directions[directionKey];
    const result = [];
    for (let m = minutesOf(direction.first); m <= minutesOf(direction.last); m += direction.every) {
      const departure = pad(Math.floor(m / 60)) + ':' + pad(m % 60);
      result.push({
        id: `${line.id}-${directionKey}-${departure}`,
        flagged: direction.flagged.includes(departure),
        passings: direction.stops.map((stopId, i) => ({
          tripPointId: stopId,
          date: new Date(startOfDay(day).getTime() + (m + direction.runTimes[i]) * 60000),
        })),
      });
    }
    return result;
  };
  const journeyJson = (journey, ref, keep = () => true) => ({
    id: journey.id,
    flagged: journey.flagged,
    times: journey.passings.filter(keep).map(p => ({ tripPointId: p.tripPointId, seconds: Math.round((p.date - ref) / 1000) })),
  });
  const direction = (line, key) => line && line.directions[key];

  // GetLineHours and GetCurrentVehicleJourney: the direction's stops and journeys.
  const lineHours = (query, day, ref, keep) => {
    const line = lineOf(query.LineId);
    if (!direction(line, query.Direction)) {
      return error(404);
    }
    let list = journeys(line, query.Direction, day).filter(keep);
    if (query.VehicleJourneyId) {
      list = list.filter(journey => journey.id === query.VehicleJourneyId);
    }
    if (Number(query.MaxVehicleJourneys) > 0) {
      list = list.slice(0, Number(query.MaxVehicleJourneys));
    }
    return [200, { statusCode: 200, data: {
      line: lineJson(line),
      tripPoints: line.directions[query.Direction].stops.map(stop),
      vehicleJourneys: list.map(journey => journeyJson(journey, ref)),
    } }];
  };

  // Journeys not yet ended today, timed from the start of today.
  routes['GET /api/mobile/v1/GetCurrentVehicleJourney'] = query => {
    const now = new Date();
    return lineHours(query, now, startOfDay(now), journey => journey.passings[journey.passings.length - 1].date >= now);
  };

  // The day's journeys from DateTime on (one of them given VehicleJourneyId), timed from DateTime.
  routes['GET /api/transport/v3/timetable/GetLineHours/json'] = query => {
    const ref = parseLocal(query.DateTime);
    return lineHours(query, ref, ref, journey => journey.passings[0].date >= ref);
  };

  // The next journeys at one stop: the stop at Index of the direction, else the nearest to Lat and
  // Lon, else its first; timed from now. The use cases send their stop id as Direction: a
  // Direction that is one of the line's stops picks that stop in every direction serving it.
  routes['GET /api/mobile/v1/GetNextLineHours'] = query => {
    const line = lineOf(query.LineId);
    if (!line) {
      return error(404);
    }
    const dir = line.directions[query.Direction];
    let stopId = Number(query.Direction);
    let keys = Object.keys(line.directions).filter(key => line.directions[key].stops.includes(stopId));
    if (dir) {
      keys = [query.Direction];
      stopId = dir.stops[0];
      if (query.Index !== undefined) {
        stopId = dir.stops[Number(query.Index)];
      } else if (query.Lat !== undefined && query.Lon !== undefined) {
        const distance = id => Math.hypot(stop(id).latitude - Number(query.Lat), stop(id).longitude - Number(query.Lon));
        stopId = dir.stops.reduce((best, id) => (distance(id) < distance(best) ? id : best));
      }
    }
    if (!keys.length || stopId === undefined) {
      return error(404);
    }
    const now = new Date();
    const atStop = passing => passing.tripPointId === stopId;
    const list = keys.flatMap(key => journeys(line, key, now))
      .filter(journey => journey.passings.find(atStop).date >= now)
      .sort((a, b) => a.passings.find(atStop).date - b.passings.find(atStop).date)
      .slice(0, NEXT_COUNT);
    return [200, { statusCode: 200, data: {
      line: lineJson(line),
      tripPoint: stop(stopId),
      vehicleJourneys: list.map(journey => journeyJson(journey, now, atStop)),
    } }];
  };

  // The next MaxItemsByStop journeys at each of StopIds, timed from the start of today.
  routes['GET /api/transport/v3/timetable/GetNextStopHours/json'] = query => {
    const line = lineOf(query.LineId);
    if (!direction(line, query.Direction)) {
      return error(404);
    }
    const now = new Date();
    const stopIds = query.StopIds.split(',').map(Number);
    const dayJourneys = journeys(line, query.Direction, now);
    const kept = new Map();
    for (const stopId of stopIds) {
      dayJourneys
        .filter(journey => journey.passings.some(p => p.tripPointId === stopId && p.date >= now))
        .slice(0, Number(query.MaxItemsByStop))
        .forEach(journey => {
          kept.set(journey.id, kept.get(journey.id) || { journey, stops: [] });
          kept.get(journey.id).stops.push(stopId);
        });
    }
    return [200, { statusCode: 200, timeTable: {
      tripPoints: stopIds.map(stop).filter(Boolean),
      vehicleJourneys: [...kept.values()].sort((a, b) => a.journey.passings[0].date - b.journey.passings[0].date).map(({ journey, stops }) =>
        journeyJson(journey, startOfDay(now), p => stops.includes(p.tripPointId))),
    } }];
  };

  // The day's passing times of the line at one stop, in every direction serving it, timed from
  // DateTime.
  routes['GET /api/transport/v3/timetable/GetStopHours/json'] = query => {
    const line = lineOf(query.LineId);
    const stopId = Number(query.StopIds);
    if (!line || !stop(stopId)) {
      return error(404);
    }
    const ref = parseLocal(query.DateTime);
    const atStop = passing => passing.tripPointId === stopId;
    const list = Object.keys(line.directions)
      .filter(key => line.directions[key].stops.includes(stopId))
      .flatMap(key => journeys(line, key, ref))
      .sort((a, b) => a.passings.find(atStop).date - b.passings.find(atStop).date);
    return [200, { statusCode: 200, timeTable: {
      tripPoints: [stop(stopId)],
      vehicleJourneys: list.map(journey => journeyJson(journey, ref, atStop)),
    } }];
  };

  // The next journeys after now passing DepartureId then ArrivalId.
  routes['GET /api/mobile/v1/GetNextPassingTime'] = query => {
    const line = lineOf(query.LineId);
    const dir = direction(line, query.Direction);
    if (!dir) {
      return error(404);
    }
    const from = dir.stops.indexOf(Number(query.DepartureId));
    const to = dir.stops.indexOf(Number(query.ArrivalId));
    if (from < 0 || to <= from) {
      return error(404);
    }
    const now = new Date();
    const nextDepartures = journeys(line, query.Direction, now)
      .filter(journey => journey.passings[from].date >= now)
      .slice(0, NEXT_COUNT)
      .map(journey => ({ departureTime: format(journey.passings[from].date), arrivalTime: format(journey.passings[to].date) }));
    return [200, { statusCode: 200, nextDepartures }];
  };

  routes['GET /api/transport/v3/line/GetLinesDetails/json'] = query => {
    const ids = String(query.LineIds).split(',');
    const lines = transport.lines.filter(line => ids.includes(String(line.id)));
    return lines.length ? [200, { statusCode: 200, lines: lines.map(lineJson) }] : error(404);
  };

  // Lines whose number or name holds the keywords; given a position, nearest stop first.
  routes['GET /api/mobile/v1/GetLines'] = query => {
    const keywords = String(query.Keywords || '').toLowerCase();
    let lines = transport.lines.filter(line => (line.number + ' ' + line.name).toLowerCase().includes(keywords));
    if (query.Latitude !== undefined) {
      const distance = line => Math.min(...Object.values(line.directions).flatMap(dir => dir.stops).map(id =>
        Math.hypot(stop(id).latitude - Number(query.Latitude), stop(id).longitude - Number(query.Longitude))));
      lines = lines.sort((a, b) => distance(a) - distance(b));
    }
    return [200, { statusCode: 200, lines: lines.map(lineJson) }];
  };

  // The route of the direction through its stops.
  routes['GET /api/transport/v3/line/GetLinesShapes/json'] = query => {
    const dir = direction(lineOf(query.LineIds), query.Direction);
    if (!dir) {
      return [200, { statusCode: 404, shapes: [] }];
    }
    return [200, { statusCode: 200, shapes: [dir.stops.map(id => stop(id).latitude + ',' + stop(id).longitude).join(' ')] }];
  };

  routes['GET /api/mobile/v1/StructuringLines'] = () =>
    [200, { statusCode: 200, lines: transport.lines.filter(line => line.zoomLevel).map(lineJson) }];
};
