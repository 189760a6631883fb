// Watchdog deletions of the stub server: each removes the id it is sent from the data's list of
// watchdogs ("watchdogs") or scheduled watchdogs ("scheduledWatchdogs"); an id not in the list
// answers statusCode 404 in the body.
module.exports = (routes, data) => {
  const remove = (list, id) => {
    const index = list.indexOf(id);
    if (index < 0) {
      return [200, { statusCode: 404 }];
    }
    list.splice(index, 1);
    return [200, { statusCode: 200 }];
  };
  routes['POST /api/tripwatchdog/v1/DeleteWatchdog'] = (query, body) => remove(data.watchdogs, body.watchdogId);
  routes['POST /api/tripwatchdog/v1/DeleteScheduledWatchdog'] = (query, body) => remove(data.scheduledWatchdogs, body.watchdogId);
};
