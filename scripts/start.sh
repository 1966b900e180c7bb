#!/usr/bin/env bash
# Starts the app as a phone does (launcher -> MyxApplication -> SplashActivity -> ...) under Robolectric, the host's
# stand-in here, with the local stub server up, and prints which screen is showing.
#   scripts/start.sh [ACTION] [agree|decline] [STARTS] [YSKY_SWITCHES]
#   ACTION: a launcher shortcut action (clear, cool, powerSaving, netTest, anquanTest, accelerate), or "" for none
#   agree|decline: the user's tap on the privacy consent dialog (default: no tap, the dialog stays)
#   STARTS: cold starts in a row (2 shows the second start)
#   YSKY_SWITCHES: maker-SDK switches to turn on, comma-separated (e.g. getYIsShow,isYTagApp for the ads)
#   APP_PERMISSIONS=deny in the environment: the user denies the permissions the app asks for
#   APP_TAPS=a,b in the environment: the user's taps after the start, each a text or view id name on the screen
#   APP_JUNK=true in the environment: the phone holds junk (WeChat, two apps with cache files, an APK file in MediaStore)
#   APP_OFFER=1.0.1 in the environment: the stub API server offers this version as an update
#   APP_LOG=1 in the environment: the app's log (android.util.Log) printed too
# A PNG of each screen shown goes to target/screens where the machine has native graphics (x86_64).
set -euo pipefail
cd "$(dirname "$0")/.."
graphics=LEGACY
rm -rf target/screens
case "$(uname -m)" in x86_64|amd64) graphics=NATIVE ;; esac
exec mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dapp.action="${1:-}" -Dapp.consent="${2:-}" -Dapp.starts="${3:-1}" \
  -Dapp.ysky="${4:-}" -Dapp.permissions="${APP_PERMISSIONS:-grant}" -Dapp.taps="${APP_TAPS:-}" -Dapp.offer="${APP_OFFER:-}" -Dapp.junk="${APP_JUNK:-false}" \
  -Dapp.shots="$PWD/target/screens" -Drobolectric.graphicsMode="$graphics" \
  ${APP_LOG:+-Drobolectric.logging=stdout} -DtrimStackTrace=false -Dsurefire.useFile=false
