#!/usr/bin/env bash
# Starts the local stand-in server (stubs/server.js) for the Firebase database and the Distance
# Matrix service, used by the tests on this machine. Run from any folder. It installs the npm
# packages (npm ci) when needed, makes a self-signed certificate naming every host in stubs/hosts
# and a PKCS12 trust store (gen/truststore.p12, password "changeit"), starts the server in the
# background (log gen/server.log, pid gen/server.pid) and waits until it answers.
set -euo pipefail
cd "$(dirname "$0")"
PORT="${PORT:-443}"
mkdir -p gen

# Packages: install when node_modules is missing or older than the lock file.
if [ ! -f node_modules/.package-lock.json ] || [ package-lock.json -nt node_modules/.package-lock.json ]; then
  npm ci --no-audit --no-fund
fi

# Certificate and trust store, remade when absent or when the hosts file changed.
if [ ! -f gen/cert.pem ] || [ ! -f gen/key.pem ] || [ ! -f gen/truststore.p12 ] || [ hosts -nt gen/cert.pem ]; then
  san="IP:127.0.0.1"
  for h in $(awk '!/^[[:space:]]*#/ && NF >= 2 { for (i = 2; i <= NF; i++) print $i }' hosts | sort -u); do
    san="$san,DNS:$h"
  done
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=stand-in server" \
    -addext "subjectAltName=$san" -keyout gen/key.pem -out gen/cert.pem 2>/dev/null
  rm -f gen/truststore.p12
  keytool -importcert -noprompt -storetype PKCS12 -keystore gen/truststore.p12 \
    -storepass changeit -alias stand-in -file gen/cert.pem >/dev/null
fi

# Stop the instance this script started before, if it still runs.
if [ -f gen/server.pid ]; then
  old="$(cat gen/server.pid)"
  if [ -n "$old" ] && kill -0 "$old" 2>/dev/null && grep -q 'server.js' "/proc/$old/cmdline" 2>/dev/null; then
    kill "$old"
    for _ in $(seq 50); do kill -0 "$old" 2>/dev/null || break; sleep 0.1; done
  fi
  rm -f gen/server.pid
fi

PORT="$PORT" nohup node server.js >gen/server.log 2>&1 &
echo $! >gen/server.pid

url="https://127.0.0.1:$PORT/maps/api/distancematrix/json?origins=components=postal_code:10001&destinations=components=postal_code:90210"
for _ in $(seq 60); do
  if curl -sk --max-time 2 "$url" | grep -q '"OK"'; then
    echo "stand-in server up on port $PORT (pid $(cat gen/server.pid))"
    exit 0
  fi
  if ! kill -0 "$(cat gen/server.pid)" 2>/dev/null; then break; fi
  sleep 0.5
done
echo "stand-in server did not answer; see stubs/gen/server.log:" >&2
tail -n 20 gen/server.log >&2 || true
exit 1
