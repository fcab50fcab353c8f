#!/usr/bin/env bash
# Run by Maven: unpacks the AARs that it copied to target/aar/<scope> (their classes.jar into
# target/classes, or target/test-classes for test scope), then Debian's aapt makes R for the app
# and the support libraries, and the resource package that Robolectric reads.
set -e
cd "$(dirname "$0")"
res=()
for aar in target/aar/*/*.aar; do
  dir=target/aar-unpacked/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  case "$aar" in target/aar/test/*) classes=target/test-classes ;; *) classes=target/classes ;; esac
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  [ ! -s "$dir/R.txt" ] || res+=(-S "$dir/res")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/mapex.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.transition
