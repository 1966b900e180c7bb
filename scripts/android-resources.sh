#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources).
#   $1 = ${project.basedir}  $2 = ${project.build.directory}  $3 = app package
#   $4 = further packages, colon-separated, that get an R class of the app's resources
# Inputs : target/aar-main.classpath, target/aar-all.classpath (written by dependency:build-classpath)
# Outputs: target/classes            <- classes.jar (+ libs/*.jar) of compile/runtime AARs
#          target/test-classes       <- classes.jar of test-only AARs (androidx.test:monitor, ...)
#          target/generated-sources/r/**/R.java  (app package + every AAR package that has res/)
#          target/resources.ap_      (compiled resources + manifest + assets, read by Robolectric)
#          target/generated-test-resources/com/android/tools/test_config.properties
set -euo pipefail
BASE=$1; OUT=$2; PKG=$3; MORE=${4:-}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "ERROR: aapt not found; run scripts/install-build-deps.sh" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "ERROR: $FRAMEWORK missing; run scripts/install-build-deps.sh" >&2; exit 1; }

EXP=$OUT/aar-exploded
rm -rf "$EXP" "$OUT/generated-sources/r"
mkdir -p "$EXP" "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r" "$OUT/generated-test-resources/com/android/tools"

split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t MAIN < <(split "$OUT/aar-main.classpath")
mapfile -t ALL  < <(split "$OUT/aar-all.classpath")

explode() {  # $1 = aar file, $2 = class output dir
  local dir="$EXP/$(basename "$1" .aar)"
  mkdir -p "$dir"; unzip -q -o "$1" -d "$dir"
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
  echo "$dir"
}

RES_ARGS=(); PKGS=()
for aar in "${MAIN[@]}"; do
  dir=$(explode "$aar" "$OUT/classes")
  if [ -d "$dir/res" ]; then
    # aapt1 does not know <id name=".."/> (aapt2 syntax) nor a format= on a re-declared android: attr
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' {} +
    RES_ARGS+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "${ALL[@]}"; do
  printf '%s\n' "${MAIN[@]}" | grep -qxF "$aar" || explode "$aar" "$OUT/test-classes" >/dev/null
done

[ -n "$MORE" ] && PKGS+=("$MORE")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$OUT/resources.ap_"

cat > "$OUT/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
