#!/usr/bin/env bash
# Links src/main/res with the unpacked AARs' res through Debian's aapt (API 29 framework), writes the
# R classes (final ids) for the app, the AAR packages, com.braredor.common and com.jk.fufeicommon, R2
# copies for the two packages that use them, packs the app's and the AARs' assets, and puts the AARs'
# classes into target/classes.
set -euo pipefail
target=$1
top=$(cd "$(dirname "$0")" && pwd)
gen=$target/generated-sources/r
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$gen" "$target/classes"
res_args=(-S "$top/src/main/res")
asset_args=()
[ -d "$top/src/main/assets" ] && asset_args=(-A "$top/src/main/assets")
pkgs=com.braredor.common:com.jk.fufeicommon
for file in "$target"/aar-files/*.aar; do
  aar=$target/aars/$(basename "$file" .aar)
  if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
    rm -rf "$aar" && mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
    # aapt 1 does not know <id name="x"/> in values files
    [ -d "$aar/res" ] && { grep -rl '<id name=' "$aar/res" || true; } | xargs -r sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g'
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  [ -d "$aar/assets" ] && asset_args+=(-A "$aar/assets")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs=$pkgs:$pkg
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    [ -f "$jar" ] || continue
    stamp=$target/classes/.$(basename "$aar")-$(basename "$jar").stamp
    [ "$stamp" -nt "$jar" ] && continue
    unzip -qo "$jar" -d "$target/classes"
    touch "$stamp"
  done
done
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$fw" -J "$gen" -F "$target/app.ap_" --extra-packages "$pkgs"
for p in com/braredor/scan/scanningking com/braredor/common; do
  sed 's/^public final class R {/public final class R2 {/' "$gen/$p/R.java" > "$gen/$p/R2.java"
done
