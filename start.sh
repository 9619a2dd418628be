#!/usr/bin/env bash
# The start command (see README):
#   ./start.sh                        builds, then boots the app under Robolectric; plugin calls are read from stdin
#   ./start.sh server <folder> [port] runs the stand-in management server on https://127.0.0.1:<port> (8443)
set -euo pipefail
cd "$(dirname "$0")"
[ -f target/test-classpath.txt ] && [ "${ZAPP_BUILD:-1}" = 0 ] || mvn -q -B test-compile >&2 </dev/null
CP="target/test-classes:target/classes:$(cat target/test-classpath.txt)"
if [ "${1:-}" = server ]; then
    exec java -cp "$CP" com.novell.zapp.server.ManagementServer "${3:-8443}" "$2"
fi
exec java -Drobolectric.usePreinstrumentedJars=false -Dfile.encoding=UTF-8 ${ZAPP_JAVA_OPTS:-} -cp "$CP" \
    org.junit.runner.JUnitCore com.novell.zapp.ZappConsole
