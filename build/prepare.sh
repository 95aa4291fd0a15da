#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: unpacks the AAR libraries onto the
# class path, compiles all resources with Debian's aapt into R and the resource package
# that Robolectric reads, and builds the JNI stand-in library from stubs/.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/jni"

unpack() { # aar file, classes dir
  local aar=$1 out=$2 dir="$T/aar/$(basename "$1" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  fi
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -d "$out" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; }
  done
  return 0
}

res_args=() packages=()
for aar in "$T"/deps/*.aar; do
  unpack "$aar" "$T/classes"
  dir="$T/aar/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$T"/testdeps/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$T/test-classes"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" --auto-add-overlay \
  --extra-packages "$extra" -I "$FRAMEWORK" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.selmetor.shwemyanmar
PROPS

if [ -f stubs/jni/shwemyanmar-jni.c ]; then
  JH=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" \
    -o "$T/jni/libshwemyanmar-jni.so" stubs/jni/shwemyanmar-jni.c
fi
