// Users of the stub server: a plain stand-in for the sign-in service, the users' favourites and
// the push subscriptions. Users ("users": login, password, identifier, code, favorites) come from
// the data; tokens are issued at sign-in and refresh and kept in memory; push subscriptions are
// kept per messaging token ("pushSubscriptions"). Codes are StatusCodeType's, as HTTP status and
// as the body's statusCode alike.
module.exports = (routes, data) => {
  const refreshTokens = {};
  let issued = 0;
  const answer = (code, json) => [code, Object.assign({ statusCode: code }, json)];
  const signIn = user => {
    issued += 1;
    refreshTokens['refresh-' + issued] = user;
    return answer(200, {
      accessToken: 'access-' + issued,
      refreshToken: 'refresh-' + issued,
      expirationTimestamp: Math.floor(Date.now() / 1000) + 3600,
      user: { identifier: user.identifier, code: user.code },
    });
  };
  const userWith = (key, value) => data.users.find(user => user[key] === value);

  routes['POST /api/authentication/v1/Authenticate'] = (query, body) => {
    const user = data.users.find(user => user.login === body.login && user.password === body.password);
    return user ? signIn(user) : answer(401);
  };
  routes['POST /api/authentication/v1/RefreshToken'] = (query, body) => {
    const user = refreshTokens[body.refreshToken];
    delete refreshTokens[body.refreshToken];
    return user ? signIn(user) : answer(401);
  };
  routes['POST /api/authentication/v1/CreateAccount'] = (query, body) => {
    if (userWith('login', body.login)) {
      return answer(409);
    }
    const number = data.users.length + 1;
    data.users.push({ login: body.login, password: body.password, identifier: 'user-' + number, code: 'U' + number, favorites: [] });
    return answer(200);
  };

  routes['GET /api/users/v1/Favorites'] = query => {
    const user = userWith('identifier', query.UserId);
    return user ? answer(200, { favorites: user.favorites }) : answer(401);
  };
  routes['DELETE /api/users/v1/Favorites'] = query => {
    const user = userWith('identifier', query.UserId);
    if (!user) {
      return answer(401);
    }
    const index = user.favorites.findIndex(favorite => String(favorite.id) === query.Id && favorite.type === query.Type);
    if (index < 0) {
      return answer(404);
    }
    user.favorites.splice(index, 1);
    return answer(200);
  };

  // Subscribe and UpdateSettings subscribe the token of a known user code (PushDeviceId or
  // PushUserId); RenewSubscription answers whether the token is subscribed; UpdateToken
  // deactivates MessagingIdToDeactivate.
  routes['POST /api/push/v1/Subscribe'] = query => {
    const subscribed = Boolean(userWith('code', query.PushDeviceId));
    if (subscribed) {
      data.pushSubscriptions[query.MessagingId] = { applicationId: query.ApplicationId, userCode: query.PushDeviceId };
    }
    return answer(200, { subscribed });
  };
  routes['POST /api/push/v1/UpdateSettings'] = query => {
    if (!userWith('code', query.PushUserId)) {
      return answer(404);
    }
    data.pushSubscriptions[query.MessagingId] = { applicationId: query.ApplicationId, userCode: query.PushUserId, pushAppId: query.PushAppId, pushDeviceId: query.PushDeviceId };
    return answer(200);
  };
  routes['POST /api/push/v1/RenewSubscription'] = query =>
    answer(data.pushSubscriptions[query.MessagingId] ? 200 : 404);
  routes['POST /api/push/v1/UpdateToken'] = query => {
    if (!data.pushSubscriptions[query.MessagingIdToDeactivate]) {
      return answer(404);
    }
    delete data.pushSubscriptions[query.MessagingIdToDeactivate];
    return answer(200);
  };
};
