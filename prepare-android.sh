#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aar (and target/aar-test), puts their classes on the class path, and makes R and
# target/resources.ap_ from the app's and the libraries' resources with Debian's aapt.
set -euo pipefail
framework_res="$1"
cd "$(dirname "$0")"
mkdir -p target/classes target/test-classes target/generated-sources/r

res_args=()
packages=()
unpack() { # $1 = folder of .aar files, $2 = where their classes go
    local aar dir jar
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="${aar%.aar}"
        if [ ! -d "$dir" ]; then
            unzip -q -o "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -e "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
            done
        fi
        if [ -d "$dir/res" ]; then
            res_args+=(-S "$dir/res")
        fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
        fi
    done
}
unpack target/aar target/classes
unpack target/aar-test target/test-classes

if [ -f target/resources.ap_ ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml \
        target/aar -newer target/resources.ap_ -print -quit)" ]; then
    exit 0
fi
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch \
    -M src/main/AndroidManifest.xml -I "$framework_res" -A src/main/assets \
    -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
    -J target/generated-sources/r -F target/resources.ap_
