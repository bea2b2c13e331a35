#!/usr/bin/env bash
# Runs in Maven's generate-sources phase. Unpacks the AARs that copy-dependencies left in
# target/aar (their classes into target/classes, the test ones into target/test-classes), compiles
# their resources and src/main/res with Debian's aapt2 and links them into target/resources.ap_,
# with the R classes for the app, for package unnamed and for every library under
# target/generated-sources/r. Strings and drawables keep the numbers that
# unnamed.StringResourceIds and unnamed.DrawableResources give them (--stable-ids).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T"
exec 9>"$T/resources.lock"
flock 9
rm -rf "$T/aar/unpacked" "$T/aar/res" "$T/generated-sources/r"
mkdir -p "$T/aar/unpacked" "$T/aar/res" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

packages=unnamed
overlays=()
for aar in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/unpacked/$name"
    [ -d "$dir" ] && continue
    unzip -qo "$aar" -d "$dir"
    case "$aar" in
        */main/*) classes="$T/classes" ;;
        *) classes="$T/test-classes" ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes" -x "META-INF/*" >/dev/null 2>&1 || [ $? -eq 11 ]; fi
    done
    if [ "$classes" = "$T/classes" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/aar/res/$name.zip"
        overlays+=(-R "$T/aar/res/$name.zip")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done

aapt2 compile --dir src/main/res -o "$T/aar/res/app.zip"

# Lines "com.bramelia.android:string/name = 0x7f12....", from the holders' fields.
for holder in string:StringResourceIds drawable:DrawableResources; do
    type=${holder%%:*}
    sed -n 's/^ *\(public static final int \)\{0,1\}\([a-zA-Z0-9_]*\) = \([0-9]*\);/\2 \3/p' "src/main/java/unnamed/${holder#*:}.java" |
        while read -r field value; do
            printf 'com.bramelia.android:%s/%s = 0x%x\n' "$type" "$field" "$value"
        done
done > "$T/aar/stable-ids.txt"

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
    --java "$T/generated-sources/r" --custom-package com.bramelia.android \
    --extra-packages "$packages" --stable-ids "$T/aar/stable-ids.txt" \
    --auto-add-overlay "${assets[@]}" "${overlays[@]}" -R "$T/aar/res/app.zip" \
    -o "$T/resources.ap_"

# Key store of the stand-in HTTPS server (stubs/server): a self-signed certificate naming every host
# of stubs/server/hosts. Tests use it as their trust store too.
if [ ! -f "$T/stub-server.jks" ]; then
    san=$(awk '$1 == "127.0.0.1" { for (i = 2; i <= NF; i++) printf "dns:%s,", $i }' stubs/server/hosts)
    keytool -genkeypair -keystore "$T/stub-server.jks" -storepass changeit -keypass changeit \
        -alias stub-server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub-server" \
        -ext "SAN=${san}ip:127.0.0.1" >/dev/null
fi
