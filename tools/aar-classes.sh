#!/bin/bash
# Run before any other mvn goal (Maven resolves system-scope jars before the first plugin runs).
# 1. fetch the AARs named in pom.xml (execution fetch-aars; dependency:copy resolves nothing else)
# 2. merge their classes.jar (+ libs/*.jar) into lib/aar-classes.jar, the one system-scope dependency
# 3. compile the app's res/ and all AAR res/ with Debian's aapt against the served android-all 14 jar
#    (Debian's framework-res.apk is API 29: it lacks android:lStar and the API 31 colours the AARs use)
#    into lib/resources.ap_; add com.melvelor.R, com.pinkapp.R and R classes for every AAR package
# 4. write lib/test-config/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
cd "$(dirname "$0")/.."
L=$PWD/lib
FW=$HOME/.m2/repository/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar
mvn -B -q dependency:copy@fetch-aars
[ -f "$FW" ] || mvn -B -q dependency:get -Dartifact=org.robolectric:android-all:14-robolectric-10818077 -Dtransitive=false
rm -rf "$L/tmp" && mkdir -p "$L/tmp/classes" "$L/tmp/res" "$L/tmp/gen" "$L/tmp/sym"
S=() ; R=()
for f in "$L"/aar/*.aar; do
  n=$(basename "$f" .aar)
  for e in $(unzip -Z1 "$f" | grep -E '^(classes\.jar|libs/[^/]+\.jar)$'); do
    unzip -p "$f" "$e" > "$L/tmp/x.jar"
    for m in $(unzip -Z1 "$L/tmp/x.jar" 'META-INF/*.kotlin_module' 2>/dev/null); do
      [ -e "$L/tmp/classes/$m" ] && { echo "kotlin module clash: $m ($n)" >&2; exit 1; }
    done
    unzip -q -o "$L/tmp/x.jar" -d "$L/tmp/classes"; rm -f "$L/tmp/classes/META-INF/MANIFEST.MF"
  done
  case "$n" in exoplayer-ui-*) continue ;; esac  # its resources clash with media3-ui's: classes only
  mkdir -p "$L/tmp/res/$n"; (cd "$L/tmp/res/$n" && unzip -q -o "$f" 'res/*' AndroidManifest.xml R.txt 2>/dev/null || true)
  if [ -d "$L/tmp/res/$n/res" ]; then python3 tools/fix_res.py "$L/tmp/res/$n/res"; S+=(-S "$L/tmp/res/$n/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$L/tmp/res/$n/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -s "$L/tmp/res/$n/R.txt" ] && R+=("$pkg=$L/tmp/res/$n/R.txt")
done
# the manifest's package names R (com.melvelor); the application id is com.pinkapp
M=$L/AndroidManifest.xml
sed 's/package="com.melvelor"/package="com.pinkapp"/' src/main/AndroidManifest.xml > "$M"
aapt package -f -m -J "$L/tmp/gen" -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" --extra-packages com.pinkapp \
     --rename-manifest-package com.pinkapp --auto-add-overlay -I "$FW" \
     -F "$L/resources.ap_" --output-text-symbols "$L/tmp/sym"
python3 tools/gen_r.py "$L/tmp/sym/R.txt" "$L/tmp/gen" "${R[@]}"
javac -nowarn -d "$L/tmp/classes" $(find "$L/tmp/gen" -name R.java)
rm -f "$L/aar-classes.jar"; (cd "$L/tmp/classes" && jar cf "$L/aar-classes.jar" .)
mkdir -p "$L/test-config/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.melvelor\n' \
  "$L/resources.ap_" "$M" > "$L/test-config/com/android/tools/test_config.properties"
echo "lib/aar-classes.jar: $(ls "$L"/aar/*.aar | wc -l) AARs, ${#R[@]} R classes"
