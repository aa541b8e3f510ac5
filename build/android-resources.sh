#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied, rewrites their XML for aapt v1, puts their classes
# on the class path, runs aapt once for every R and target/resources.ap_, and writes the
# test_config.properties that Robolectric reads.
#   main: android-resources.sh main    test: android-resources.sh test
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
if [ "$1" = test ]; then
    for aar in "$T"/aars/test/*.aar; do
        [ -e "$aar" ] || continue
        d=$T/aar-unpacked/test/$(basename "$aar" .aar)
        mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/test-classes"
    done
    mkdir -p "$T/test-classes/com/android/tools"
    printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.ss.video\n' \
        "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
    exit 0
fi
res=(-S src/main/res)
pkgs=org.lanlevio.downloader
mkdir -p "$T/classes" "$T/generated-sources/r"
for aar in "$T"/aars/main/*.aar; do
    d=$T/aar-unpacked/main/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    if [ -d "$d/res" ]; then
        find "$d/res" -name '*.xml' -exec sed -i \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$pkgs" -J "$T/generated-sources/r" -F "$T/resources.ap_"
