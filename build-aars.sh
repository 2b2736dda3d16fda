#!/bin/bash
# Unpacks the AARs that Maven copied into target/aar: their classes go into target/classes (main)
# or target/test-classes (test only), and aapt compiles the app's res with each library's res into
# R for the app and those libraries, plus the resource package that Robolectric reads.
set -e
cd "$(dirname "$0")/target"
res=()
packages=()
for scope in main test; do
    out=classes
    [ $scope = test ] && out=test-classes
    mkdir -p $out
    for aar in aar/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=aar/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # unzip exits 1 on a jar that holds only META-INF (support-v4's).
            [ -e "$jar" ] && { unzip -q -o "$jar" -d $out || [ $? = 1 ]; }
        done
        if [ $scope = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res+=(-S "$dir/res")
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F dubusschedule.ap_
