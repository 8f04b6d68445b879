#!/usr/bin/env bash
# Unpacks every AAR that the build copied to target/aars and puts its classes into target/classes; then
# generates R (final ids) and the resource package with Debian's aapt, from src/main/res and the res/ of every
# unpacked AAR, and writes the properties by which Robolectric finds the app's resources.
# Usage: build/aapt.sh <framework-res.apk>   (run by the build at generate-sources)
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
target=target
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/test-classes/com/android/tools" "$target/classes"
while IFS= read -r aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] && continue
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes" || [ $? -eq 11 ]; fi
  done
done < <(find "$target/aars" -name '*.aar')
res_args=(-S src/main/res)
packages=com.vellarex.rn.printet
while IFS= read -r manifest; do
  dir=$(dirname "$manifest")
  # AndroidX (easypermissions' libraries) brings classes only: its resources clash with the support library's.
  case $dir in "$target/aars/androidx/"*) continue ;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
  packages="$packages:$pkg"
done < <(find "$target/aars" -name AndroidManifest.xml | sort)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$packages"
# aapt refuses asset names that are not ASCII (the fonts have Chinese names): the assets go in uncompressed by jar.
[ -d src/main/assets ] && jar --update --no-compress --no-manifest --file "$target/resources.ap_" -C src/main assets
root=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.dorvatro.tianxin.biaoqianedit
PROPS
