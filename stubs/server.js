// Stand-in for the Firebase Realtime Database and the Google Distance Matrix web service,
// for tests on this machine only. One HTTPS server on 127.0.0.1 (port 443, or $PORT) answers:
//   - wss://ANY-HOST/.ws          Firebase realtime protocol (firebase-server), data from data.json
//   - GET /maps/api/distancematrix/json   distances computed from zip codes / US states
// The certificate and key come from gen/ (made by start.sh). Hosts reach it through the hosts file.
'use strict';

const fs = require('fs');
const https = require('https');
const path = require('path');
const FirebaseServer = require('firebase-server');
const zipcodes = require('zipcodes');

const here = __dirname;
const port = Number(process.env.PORT || 443);
const host = process.env.HOST || '127.0.0.1';

const STATES = {
  AL: 'Alabama', AK: 'Alaska', AZ: 'Arizona', AR: 'Arkansas', CA: 'California',
  CO: 'Colorado', CT: 'Connecticut', DE: 'Delaware', DC: 'District of Columbia',
  FL: 'Florida', GA: 'Georgia', HI: 'Hawaii', ID: 'Idaho', IL: 'Illinois', IN: 'Indiana',
  IA: 'Iowa', KS: 'Kansas', KY: 'Kentucky', LA: 'Louisiana', ME: 'Maine', MD: 'Maryland',
  MA: 'Massachusetts', MI: 'Michigan', MN: 'Minnesota', MS: 'Mississippi', MO: 'Missouri',
  MT: 'Montana', NE: 'Nebraska', NV: 'Nevada', NH: 'New Hampshire', NJ: 'New Jersey',
  NM: 'New Mexico', NY: 'New York', NC: 'North Carolina', ND: 'North Dakota', OH: 'Ohio',
  OK: 'Oklahoma', OR: 'Oregon', PA: 'Pennsylvania', RI: 'Rhode Island', SC: 'South Carolina',
  SD: 'South Dakota', TN: 'Tennessee', TX: 'Texas', UT: 'Utah', VT: 'Vermont', VA: 'Virginia',
  WA: 'Washington', WV: 'West Virginia', WI: 'Wisconsin', WY: 'Wyoming',
};
// "newyork" -> "NY": names compared lower-case with spaces removed, as the app sends them.
const STATE_BY_KEY = {};
for (const [abbr, name] of Object.entries(STATES)) {
  STATE_BY_KEY[name.replace(/ /g, '').toLowerCase()] = abbr;
}

// Mean latitude/longitude of a state's zip codes, computed once per state.
const stateCentres = {};
function stateCentre(abbr) {
  if (!stateCentres[abbr]) {
    const zips = zipcodes.lookupByState(abbr).filter((z) => z && z.country === 'US');
    if (zips.length === 0) return null;
    const sum = zips.reduce((s, z) => [s[0] + z.latitude, s[1] + z.longitude], [0, 0]);
    stateCentres[abbr] = { latitude: sum[0] / zips.length, longitude: sum[1] / zips.length };
  }
  return stateCentres[abbr];
}

// Great-circle distance in miles (haversine).
function miles(a, b) {
  const rad = (d) => (d * Math.PI) / 180;
  const dLat = rad(b.latitude - a.latitude);
  const dLon = rad(b.longitude - a.longitude);
  const h = Math.sin(dLat / 2) ** 2 +
    Math.cos(rad(a.latitude)) * Math.cos(rad(b.latitude)) * Math.sin(dLon / 2) ** 2;
  return 2 * 3958.8 * Math.asin(Math.min(1, Math.sqrt(h)));
}

// One place of "origins" or "destinations": {kind, address, ...} or null when unknown.
function resolvePlace(text) {
  const zipMatch = /^components=postal_code:(.*)$/.exec(text);
  if (zipMatch) {
    const z = zipcodes.lookup(zipMatch[1].trim());
    if (!z || z.country !== 'US') return null;
    return { kind: 'zip', zip: z.zip, point: z, address: `${z.city}, ${z.state} ${z.zip}, USA` };
  }
  const abbr = STATE_BY_KEY[text.replace(/\s/g, '').toLowerCase()];
  const centre = abbr && stateCentre(abbr);
  if (!centre) return null;
  return { kind: 'state', point: centre, address: `${STATES[abbr]}, USA` };
}

function distanceMiles(a, b) {
  if (a.kind === 'zip' && b.kind === 'zip') {
    const d = zipcodes.distance(a.zip, b.zip); // whole miles; NaN possible for the same zip
    return Number.isFinite(d) ? d : 0;
  }
  return Math.round(miles(a.point, b.point));
}

function element(from, to) {
  if (!from || !to) return { status: 'NOT_FOUND' };
  const mi = distanceMiles(from, to);
  // Under a tenth of a mile the service gives the distance in feet, at least "1 ft".
  const text = mi < 0.1 ? `${Math.max(1, Math.round(mi * 5280))} ft` : `${mi.toLocaleString('en-US')} mi`;
  return {
    distance: { text, value: Math.round(mi * 1609.344) },
    status: 'OK',
  };
}

// The raw query is split by hand: "origins=components=postal_code:12345" has '=' in its value
// and "components" is repeated.
function parseQuery(rawQuery) {
  const params = {};
  for (const pair of (rawQuery || '').split('&')) {
    if (!pair) continue;
    const eq = pair.indexOf('=');
    const key = decode(eq < 0 ? pair : pair.slice(0, eq));
    const value = eq < 0 ? '' : decode(pair.slice(eq + 1));
    (params[key] = params[key] || []).push(value);
  }
  return params;
}

function decode(s) {
  try {
    return decodeURIComponent(s.replace(/\+/g, ' '));
  } catch (e) {
    return s;
  }
}

function distanceMatrix(rawQuery) {
  const params = parseQuery(rawQuery);
  const origins = (params.origins || [''])[0];
  const destinations = (params.destinations || [''])[0];
  if (!origins || !destinations) {
    return { destination_addresses: [], origin_addresses: [], rows: [], status: 'INVALID_REQUEST' };
  }
  const from = origins.split('|').map(resolvePlace);
  const to = destinations.split('|').map(resolvePlace);
  return {
    destination_addresses: to.map((p) => (p ? p.address : '')),
    origin_addresses: from.map((p) => (p ? p.address : '')),
    rows: from.map((f) => ({ elements: to.map((t) => element(f, t)) })),
    status: 'OK',
  };
}

function sendJson(res, code, body) {
  const text = JSON.stringify(body, null, 3) + '\n';
  res.writeHead(code, { 'Content-Type': 'application/json; charset=UTF-8' });
  res.end(text);
}

const server = https.createServer(
  {
    key: fs.readFileSync(path.join(here, 'gen', 'key.pem')),
    cert: fs.readFileSync(path.join(here, 'gen', 'cert.pem')),
  },
  (req, res) => {
    const q = req.url.indexOf('?');
    const pathname = q < 0 ? req.url : req.url.slice(0, q);
    const rawQuery = q < 0 ? '' : req.url.slice(q + 1);
    if (req.method === 'GET' && pathname === '/maps/api/distancematrix/json') {
      console.log(`distance ${rawQuery}`);
      sendJson(res, 200, distanceMatrix(rawQuery));
    } else {
      sendJson(res, 404, { error: 'not found' });
    }
  });

const data = JSON.parse(fs.readFileSync(path.join(here, 'data.json'), 'utf8'));

server.listen(port, host, () => {
  // firebase-server takes its port from server.address(), so it is attached once listening.
  const firebase = new FirebaseServer({ server }, 'localhost', data);
  // The handshake's "h" becomes the legacy Java client's internalHost, where it reconnects.
  // Answer each connection with the host it asked for, so every client stays on its own host.
  firebase.wss.removeAllListeners('connection');
  firebase.wss.on('connection', (ws, req) => {
    const asked = String((req && req.headers.host) || '').replace(/:\d+$/, '');
    firebase.name = asked || 'localhost';
    console.log(`firebase connection for ${firebase.name}${req ? req.url : ''}`);
    firebase.handleConnection(ws);
  });
  console.log(`stand-in server on https://${host}:${port}`);
});
