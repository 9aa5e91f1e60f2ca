#!/usr/bin/env bash
# Starts the stand-in for the app's backend (stubs/server) in the background.
#
#   bash stubs/server/start.sh [PORT]      (PORT: plain HTTP and proxy port, default $BACKEND_PORT or 18080)
#
# The seed is stubs/server/data.json, or the file $BACKEND_DATA names.
#
# - builds the stand-in when its jar is missing or older than its sources (mvn -q -f stubs/server/pom.xml package);
# - makes once, under target/backend/ of the project root, a key pair whose certificate names every host of
#   stubs/server/hosts (backend.p12), a trust store holding that certificate (truststore.p12) and its PEM
#   (backend.pem, for curl --cacert); they are made again when the hosts file changes;
# - starts the server: HTTP on 127.0.0.1:PORT (also the app's HTTP proxy), HTTPS on 127.0.0.1:443;
#   its pid goes to target/backend.pid, its log to target/backend/backend.log;
# - writes target/backend/jvm.args, one line with the JVM settings that point the app at it;
# - waits until it answers.
set -euo pipefail

ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/../.." && pwd)"
SERVER="$ROOT/stubs/server"
OUT="$ROOT/target/backend"
PID_FILE="$ROOT/target/backend.pid"
PORT="${1:-${BACKEND_PORT:-18080}}"
HTTPS_PORT=443
STOREPASS="stand-in-pass"
JAR="$SERVER/target/backend-stand-in.jar"

mkdir -p "$OUT"

# Every host name in a URL literal of the app's code should be in the hosts file.
missing="$(grep -rhoE 'https?://[A-Za-z0-9.-]+' "$ROOT/src/main/java" 2>/dev/null \
    | sed -E 's#https?://##' | grep -vE '^[0-9.]+$|^schemas\.android\.com$' | sort -u \
    | while read -r h; do grep -qE "^[0-9.]+[[:space:]]+$h\$" "$SERVER/hosts" || echo "$h"; done)"
if [ -n "$missing" ]; then
    echo "start.sh: host names used in src/main/java but missing from stubs/server/hosts:" $missing >&2
fi

# Build when needed.
if [ ! -f "$JAR" ] || [ -n "$(find "$SERVER/src" "$SERVER/pom.xml" -newer "$JAR" -print -quit)" ]; then
    if ! mvn -q -B -f "$SERVER/pom.xml" package -DskipTests > "$OUT/build.log" 2>&1; then
        cat "$OUT/build.log" >&2
        echo "start.sh: building the stand-in failed" >&2
        exit 1
    fi
fi

# Key pair, trust store and PEM, made once (again when the hosts file is newer).
if [ ! -f "$OUT/backend.p12" ] || [ ! -f "$OUT/truststore.p12" ] || [ "$SERVER/hosts" -nt "$OUT/backend.p12" ]; then
    rm -f "$OUT/backend.p12" "$OUT/truststore.p12" "$OUT/backend.pem"
    san="$(grep -vE '^[[:space:]]*(#|$)' "$SERVER/hosts" | awk '{for (i = 2; i <= NF; i++) print $i}' | sort -u \
        | sed 's/^/dns:/' | paste -sd, -),ip:127.0.0.1"
    keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
        -dname "CN=backend stand-in, O=business school, C=CN" -ext "SAN=$san" \
        -keystore "$OUT/backend.p12" -storetype PKCS12 -storepass "$STOREPASS" -keypass "$STOREPASS" >/dev/null 2>&1
    keytool -exportcert -rfc -alias backend -keystore "$OUT/backend.p12" -storepass "$STOREPASS" \
        -file "$OUT/backend.pem" >/dev/null 2>&1
    keytool -importcert -noprompt -alias backend -file "$OUT/backend.pem" \
        -keystore "$OUT/truststore.p12" -storetype PKCS12 -storepass "$STOREPASS" >/dev/null 2>&1
fi

echo "-Djdk.net.hosts.file=$SERVER/hosts -Djavax.net.ssl.trustStore=$OUT/truststore.p12" \
     "-Djavax.net.ssl.trustStorePassword=$STOREPASS -Djavax.net.ssl.trustStoreType=PKCS12" \
     "-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$PORT" > "$OUT/jvm.args"

answers() {
    [ "$(curl -s --noproxy '*' -o /dev/null -w '%{http_code}' --max-time 2 "http://127.0.0.1:$PORT/api/v2/getIdentityList.jspx")" = "200" ] \
        && [ "$(curl -s --noproxy '*' -o /dev/null -w '%{http_code}' --max-time 2 --cacert "$OUT/backend.pem" \
            --resolve "www.school.example:$HTTPS_PORT:127.0.0.1" \
            "https://www.school.example:$HTTPS_PORT/api/v2/getIdentityList.jspx")" = "200" ]
}

if [ -f "$PID_FILE" ] && kill -0 "$(cat "$PID_FILE")" 2>/dev/null; then
    if answers; then
        echo "backend stand-in already running (pid $(cat "$PID_FILE"), port $PORT)"
        exit 0
    fi
    echo "start.sh: pid $(cat "$PID_FILE") is alive but the stand-in does not answer on port $PORT" >&2
    exit 1
fi

cd "$ROOT"
nohup java -jar "$JAR" --port "$PORT" --https-port "$HTTPS_PORT" \
    --keystore "$OUT/backend.p12" --storepass "$STOREPASS" --data "${BACKEND_DATA:-$SERVER/data.json}" \
    > "$OUT/backend.log" 2>&1 < /dev/null &
echo $! > "$PID_FILE"

for _ in $(seq 1 60); do
    if answers; then
        echo "backend stand-in running (pid $(cat "$PID_FILE")): http 127.0.0.1:$PORT, https 127.0.0.1:$HTTPS_PORT; JVM settings in $OUT/jvm.args"
        exit 0
    fi
    if ! kill -0 "$(cat "$PID_FILE")" 2>/dev/null; then
        echo "start.sh: the stand-in exited; see $OUT/backend.log" >&2
        tail -n 20 "$OUT/backend.log" >&2 || true
        rm -f "$PID_FILE"
        exit 1
    fi
    sleep 0.5
done
echo "start.sh: the stand-in did not answer within 30 s; see $OUT/backend.log" >&2
exit 1
