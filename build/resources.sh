#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the aar files that copy-dependencies put in target/aars
# (classes into target/classes, res/ and package to aapt) and target/aars-test, makes every R class and the resource
# package with one aapt call, and points Robolectric at that package.
set -euo pipefail
t=$PWD/target
fw=/usr/share/android-framework-res/framework-res.apk
app=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | cut -d'"' -f2)
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
pkgs=com.umeng.umcrash
for aar in "$t"/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    rm -rf "$d" && unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs=$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
done
# aar files that only the tests use (Robolectric's androidx.test): their classes go to the tests alone
for aar in "$t"/aars-test/*.aar; do
    if [ ! -f "$t/aars/$(basename "$aar")" ]; then
        unzip -p "$aar" classes.jar > "$t/aar/test.jar"
        unzip -q -o "$t/aar/test.jar" -d "$t/test-classes" -x 'META-INF/*'
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$fw" --extra-packages "$pkgs" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=$app
PROPS
