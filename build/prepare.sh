#!/usr/bin/env bash
# Called by the pom at generate-sources: unpacks the AARs that the pom copied, puts their classes into target/classes, makes
# R and the compiled resources with Debian's aapt, tells Robolectric where they are, and builds the
# native stand-ins of stubs/native (one folder a library) into target/native.
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/native" "$T/aar-res"

res_args=()
pkgs=()
for f in "$T"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  d="$T/aar/$name"
  if [ ! -d "$d" ]; then mkdir -p "$d" && (cd "$d" && unzip -qo "$f"); fi
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    rm -rf "${T:?}/aar-res/$name"
    cp -r "$d/res" "$T/aar-res/$name"
    # this aapt does not know <id name="x"/> in values files
    find "$T/aar-res/$name" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$T/aar-res/$name")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

aapt package -f -m -J "$T/generated-sources/r" -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" \
  "${res_args[@]}" --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.dratavia.outbound
PROPS

JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for dir in "$B"/stubs/native/*/; do
  [ -d "$dir" ] || continue
  lib=$(basename "$dir")
  libs=""
  [ -f "$dir/LIBS" ] && libs=$(cat "$dir/LIBS")
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$T/native/lib$lib.so" "$dir"/*.c $libs
done
