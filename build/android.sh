#!/bin/sh
# Called by Maven (generate-sources): puts each AAR's classes on the class path, then aapt links
# the app's resources with appcompat's into R.java and the resource package Robolectric loads.
# Arguments: the target folder and framework-res.apk.
set -e
t=$1
for s in compile:classes test:test-classes; do
  mkdir -p "$t/${s#*:}"
  for a in "$t"/aar/"${s%:*}"/*.aar; do
    [ -e "$a" ] || continue
    unzip -o -q "$a" classes.jar -d "$t/aar/x"
    unzip -o -q "$t/aar/x/classes.jar" -d "$t/${s#*:}" -x 'META-INF/*'
  done
done
unzip -o -q "$t"/aar/compile/appcompat-v7-*.aar 'res/*' -d "$t/aar/appcompat"
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$2" \
  -S src/main/res -S "$t/aar/appcompat/res" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages android.support.v7.appcompat
