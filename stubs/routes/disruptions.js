// Disruption, plan and station routes of the stub server, computed from the data's keys:
// "disruptions" (languages served, items each in force from start to end on its stops and lines,
// lineAccessibility by line id; the lines themselves are those of "transport"), "plans" (the
// sections of each plan code) and "stations" (trip points with their type).
// Dates are "yyyy-MM-ddTHH:mm:ss" text, compared as text.
module.exports = (routes, data) => {
  const disruptions = data.disruptions;
  const inForce = (item, date) => item.start <= date && date <= item.end;
  const itemJson = item => ({ id: item.id, title: item.title, message: item.message });
  const error = code => [code, { statusCode: code }];

  for (const lang of disruptions.languages) {
    routes[`GET /disrupt/api/v1/${lang}/disruptions/byLogicalStop`] = query => [200, {
      statusCode: 200,
      disruptions: disruptions.items
        .filter(item => item.stopIds.includes(Number(query.StopId)) && inForce(item, query.Date)).map(itemJson),
    }];
    routes[`GET /disrupt/api/v1/${lang}/disruptions/byLine`] = query => {
      const line = data.transport.lines.find(l => String(l.id) === query.LineId);
      if (!line) {
        return error(404);
      }
      return [200, {
        statusCode: 200,
        disruptions: disruptions.items
          .filter(item => item.lineIds.includes(line.id) && inForce(item, query.Date)).map(itemJson),
        line: { id: line.id, number: line.number, name: line.name, color: line.color },
      }];
    };
  }

  routes['GET /api/transport/v3/line/GetLinesAttributes/json'] = query => {
    const accessibilities = disruptions.lineAccessibility[query.LineIds];
    return accessibilities ? [200, { statusCode: 200, accessibilities }] : error(404);
  };

  // A code without plans answers no sections.
  routes['GET /api/info/v1/GetFileSection/json'] = query => [200, {
    statusCode: 200,
    sections: data.plans.filter(plan => String(plan.code) === query.Code).flatMap(plan => plan.sections),
  }];

  routes['GET /api/transport/v3/trippoint/GetTripPoints/json'] = query => [200, {
    statusCode: 200,
    tripPoints: data.stations.filter(station => station.type === query.PointTypes)
      .map(({ id, name, latitude, longitude }) => ({ id, name, latitude, longitude })),
  }];
};
