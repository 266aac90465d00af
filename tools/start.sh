#!/bin/bash
# Starts the app under Robolectric from App and the launcher: tools/start.sh [deep link]
# Prints the texts of the resumed screen and saves it to target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
[ -f lib/aar-classes.jar ] || bash tools/aar-classes.sh
mvn -B -q -Dstyle.color=never test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dlink="${1:-}" 2>&1 | grep -v '^\[\|WARN' || true
