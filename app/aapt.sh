#!/usr/bin/env bash
# Usage: aapt.sh [build dir name, default target]
# Makes R (the app's, and each library's whose code reads its own R) and the resource package that
# Robolectric loads, with Debian's aapt, from src/main/res, src/main/assets, the manifest and the res
# of every unpacked AAR; then writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$app/.." && pwd)
build=${1:-target}
aars="$root/android-libs/$build/aar"
out="$app/$build/android"
gen="$app/$build/generated-sources/r"
props="$app/$build/generated-test-resources/com/android/tools"
rm -rf "$gen"
mkdir -p "$out" "$gen" "$props"
args=(-S "$root/src/main/res")
packages=()
for d in "$aars"/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
# The PictureSelector stand-in (stubs/) has no res of its own; app code reads the toolbar id from its R.
packages+=(com.luck.picture.lib)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$out/resources.ap_" \
    --extra-packages "$extra"
cat > "$props/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.sollano.yinyu
PROPS
