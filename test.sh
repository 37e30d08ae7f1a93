#!/usr/bin/env bash
# Builds the app and runs its tests on a clean checkout: installs Debian's aapt and framework
# resources when missing, starts the stand-in server of stubs/, then runs Maven.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
bash stubs/start.sh
mvn -B -ntp test "$@"
