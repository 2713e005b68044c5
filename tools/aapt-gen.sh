#!/bin/bash
# aapt-gen.sh MANIFEST APP_RES_DIR AAR_DIR GEN_JAVA_DIR RES_APK TEST_RES_DIR [ASSETS_DIR]
# One aapt (v1, Debian) run over the app's res plus every unpacked AAR's res: writes R.java for the app
# package and (via lib-r-gen.py) for every library package with an R.txt, the binary resources apk
# for Robolectric (with ASSETS_DIR: Robolectric reads the app's assets only from that apk), and
# com/android/tools/test_config.properties pointing Robolectric at both.
set -euo pipefail
manifest=$(realpath "$1") appres=$2 aars=$3 gen=$4 apk=$5 testres=$6 assets=${7:-}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
args=(-S "$appres")   # first -S wins on conflicts: app res overrides libraries
for d in "$aars"/*/; do [ -d "$d/res" ] && args+=(-S "$d/res"); done
[ -n "$assets" ] && [ -d "$assets" ] && args+=(-A "$assets")
rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apk")" "$testres/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" -I "$framework" \
  "${args[@]}" -J "$gen" -F "$apk" --output-text-symbols "$(dirname "$apk")"
# library R classes (androidx.appcompat.R, ...) with the same final ids
python3 "$(dirname "$0")/lib-r-gen.py" "$(dirname "$apk")/R.txt" "$aars" "$gen"
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
cat > "$testres/com/android/tools/test_config.properties" <<P
android_merged_manifest=$manifest
android_resource_apk=$(realpath "$apk")
android_custom_package=$pkg
P
echo "aapt-gen: $((${#args[@]} / 2)) res and asset dirs"
