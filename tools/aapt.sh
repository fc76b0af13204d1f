#!/bin/bash
# Builds the resource apk and the R classes with Debian's aapt (v1): the app's res plus
# every unzipped AAR's res. Usage: tools/aapt.sh <app build dir>
set -e
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
OUT="$1"
AARS="$ROOT/aars/target/unpacked"
GEN="$OUT/generated-sources/r"
APK="$OUT/resources.ap_"
rm -rf "$GEN"; mkdir -p "$GEN"
RES=(-S "$ROOT/src/main/res")
PKGS="com.fenvolin.busride.insidecode:com.fenvolin.busride.busline20:com.fenvolin.busride.planline:com.fenvolin.busride.busline.trafficplan:com.velroria.increatorpay:com.server:com.baidu.idl.face.platform.ui"
for d in "$AARS"/*/; do
  if [ -d "$d/res" ]; then
    RES+=(-S "$d/res")
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$ROOT/src/main/AndroidManifest.xml" "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" --custom-package com.fenvolin.busride.launcher --extra-packages "$PKGS" \
  -F "$APK"
# Resources that the code names by numbers outside package 0x7f move to those packages.
if [ -x "$ROOT/tools/arsc-ids.sh" ]; then
  "$ROOT/tools/arsc-ids.sh" "$APK" "$GEN" "$ROOT/tools/ids"
fi
