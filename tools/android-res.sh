#!/bin/bash
# usage: android-res.sh <module dir> <module target dir>
# Needs: target/aar/<aar>/ (from unpack-aars.sh). Makes, with Debian's aapt v1 and -I $FRAMEWORK_RES
# (Debian's framework-res.apk, API 29):
#   target/generated-sources/r/**/R.java  - R for the app package and for every library package (same ids)
#   target/aapt/resources.ap_             - compiled resources + manifest + assets, for Robolectric
#   target/test-classes/com/android/tools/test_config.properties
set -e
mod=$1; tgt=$2
aar=$tgt/aar; gen=$tgt/generated-sources/r; out=$tgt/aapt
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$gen" "$out"; mkdir -p "$gen" "$out"
manifest=$mod/src/main/AndroidManifest.xml
app_pkg=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
resargs=(-S "$mod/src/main/res")
assetargs=(); [ -d "$mod/src/main/assets" ] && assetargs+=(-A "$mod/src/main/assets")
# aapt (v1) fix-ups of AAR resources written for aapt2:
#  <id name="x"/>  ->  <item name="x" type="id"/>
find "$aar" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g'
#  resources for framework attributes newer than API 29: folders qualified -v30 and above, android:lStar
find "$aar" -type d -regex '.*/res/[a-zA-Z0-9-]*-v\(3[0-9]\|[4-9][0-9]\)' -prune -exec rm -rf {} +
grep -rl lStar "$aar"/*/res 2>/dev/null | xargs -r sed -i -E '/<attr name="android:lStar"\s*\/>/d; s/ android:lStar="[^"]*"//g'
pkgs=()
for d in "$aar"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resargs+=(-S "$d/res")
  [ -d "$d/assets" ] && assetargs+=(-A "$d/assets")
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  fi
done
# manifest for Robolectric: the app's plus the entries of a few test AARs (ui-test-manifest declares
# androidx.activity.ComponentActivity, which createComposeRule() launches)
merge=(); for d in "$aar"/${TEST_MANIFEST_AARS:-androidx.compose.ui.ui-test-manifest-*}; do [ -d "$d" ] && merge+=("$d"); done
python3 "$(dirname "$0")/merge-manifest.py" "$manifest" "$out/AndroidManifest.xml" "${merge[@]}"
pkgs+=(com.zq.zqbao)   # the app code imports R from its second package too
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$out/AndroidManifest.xml" "${resargs[@]}" "${assetargs[@]}" -I "$FW" \
  -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"
set +x
mkdir -p "$tgt/test-classes/com/android/tools"
cat > "$tgt/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$out/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
P
echo "R classes: $(find "$gen" -name R.java | wc -l); apk: $(du -h "$out/resources.ap_" | cut -f1)"
