#!/usr/bin/env bash
# Stops the stand-in for the app's backend started by stubs/server/start.sh (pid in target/backend.pid).
set -uo pipefail

ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/../.." && pwd)"
PID_FILE="$ROOT/target/backend.pid"

if [ ! -f "$PID_FILE" ]; then
    echo "backend stand-in not running (no $PID_FILE)"
    exit 0
fi
pid="$(cat "$PID_FILE")"
if kill -0 "$pid" 2>/dev/null; then
    kill "$pid"
    for _ in $(seq 1 50); do
        kill -0 "$pid" 2>/dev/null || break
        sleep 0.1
    done
    if kill -0 "$pid" 2>/dev/null; then
        kill -9 "$pid" 2>/dev/null || true
    fi
    echo "backend stand-in stopped (pid $pid)"
else
    echo "backend stand-in was not running (stale pid $pid)"
fi
rm -f "$PID_FILE"
