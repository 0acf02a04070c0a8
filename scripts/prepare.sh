#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin): unpacks the AARs that maven-dependency-plugin copied, puts their
# classes on the class path, compiles the app's resources with the libraries' into R (Debian's aapt, API 29
# framework-res) and makes the keystore of the backend stand-in (stubs/backend).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-aar-classes $T/generated-sources/r

res_args=(-S src/main/res)
packages=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

for aar in $T/test-aars/*.aar; do
    [ -f "$aar" ] || continue
    unzip -p "$aar" classes.jar > $T/test-aar.jar
    unzip -qo $T/test-aar.jar -d $T/test-aar-classes
done
rm -f $T/test-aar.jar

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK "${res_args[@]}" \
    --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_

if [ ! -f $T/backend.p12 ]; then
    keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
        -keystore $T/backend.p12 -storepass changeit -dname CN=member.example \
        -ext SAN=dns:member.example,dns:portal.dairy.example,dns:graph.facebook.com,dns:member.coop.example,dns:member.dairy.example,dns:member.dairy-service.example,dns:service.example,dns:vcg.dairy-service.example,dns:member.milkcoop.example,dns:vcg.coop.example >/dev/null 2>&1
fi
