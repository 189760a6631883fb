// Stand-in for the servers the app talks to (transport data, users and favourites, push, sign-in):
// a small HTTP server on this machine that reads a JSON data file and computes each answer from
// the request. Each file of routes/ serves one part of the data.
// Run: node stubs/server.js PORT DATA_FILE
const http = require('http');
const fs = require('fs');
const path = require('path');

const [port, dataFile] = process.argv.slice(2);
const data = JSON.parse(fs.readFileSync(dataFile, 'utf8'));
// 'METHOD /path' -> (query, body) => [httpStatus, json]
const routes = {};
for (const file of fs.readdirSync(path.join(__dirname, 'routes')).sort()) {
  require(path.join(__dirname, 'routes', file))(routes, data);
}

http.createServer((req, res) => {
  let body = '';
  req.on('data', chunk => { body += chunk; });
  req.on('end', () => {
    const url = new URL(req.url, 'http://localhost');
    const route = routes[req.method + ' ' + url.pathname.replace(/^\/+/, '/')];
    const [status, json] = route
      ? route(Object.fromEntries(url.searchParams), body ? JSON.parse(body) : {})
      : [404, { statusCode: 404 }];
    res.writeHead(status, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify(json));
  });
}).listen(Number(port), '127.0.0.1', () => console.log('stub server on port ' + port));
