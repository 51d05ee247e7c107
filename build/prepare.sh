#!/usr/bin/env bash
# Run by the pom before compiling. Maven puts no AAR on a class path, so this unpacks the AARs
# that it copied into $B/aars (main) and $B/aars-test (test only): their classes.jar goes into
# the class output, and Debian's aapt makes R for the app and for each library package that has
# resources, plus the resource apk and the config that Robolectric reads.
set -euo pipefail
B=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$B/aar" "$B/generated-sources/r" "$B/generated-sources/butterknife"
mkdir -p "$B/aar" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"

res=(-S "$ROOT/src/main/res")
pkgs=()
unpack() { # $1 aar, $2 class output
    local n d
    n=$(basename "$1" .aar)
    d="$B/aar/$n"
    unzip -qo "$1" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d "$2"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
}
for a in "$B"/aars/*.aar; do
    unpack "$a" "$B/classes"
done
for a in "$B"/aars-test/*.aar; do
    [ -e "$B/aars/$(basename "$a")" ] || unpack "$a" "$B/test-classes"
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$ROOT/src/main/AndroidManifest.xml" "${res[@]}" -A "$ROOT/src/main/assets" \
    --extra-packages "$extra" \
    -I "$FRAMEWORK" \
    -J "$B/generated-sources/r" -F "$B/resources.ap_"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.dalritor.deliver
PROPS
