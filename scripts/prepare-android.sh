#!/usr/bin/env bash
# Build step run by Maven in generate-sources (pom.xml, exec-maven-plugin):
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go to
#     target/classes (androidx.test ones, test scope, to target/test-classes), their res/ to aapt;
#  2. runs Debian's aapt: R.java for the app and the support libraries into
#     target/generated-sources/r, and target/resources.ap_ for Robolectric;
#  3. builds the replacement of the native library videokit (stubs/native/videokit.c) with gcc
#     into target/native, for -Djava.library.path.
# Arguments: the running JDK's home (for the JNI headers), the build directory (default target).
set -euo pipefail
java_home="$1"
target="${2:-target}"
mkdir -p "$target/classes" "$target/test-classes" "$target/aar-unpacked" "$target/generated-sources/r" "$target/native"

res_args=()
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar-unpacked/$name"
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        case "$name" in
            androidx.test.*) classes="$target/test-classes" ;;
            *) classes="$target/classes" ;;
        esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qq -o "$jar" -d "$classes"
        done
        touch "$dir/.done"
    fi
    case "$name" in
        androidx.test.*) ;;
        *) if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi ;;
    esac
done

aapt package -f -m --auto-add-overlay \
    -J "$target/generated-sources/r" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.v7.recyclerview:android.support.coordinatorlayout:android.support.mediacompat \
    -F "$target/resources.ap_"

src=stubs/native/videokit.c
lib="$target/native/libvideokit.so"
if [ ! -f "$lib" ] || [ "$src" -nt "$lib" ]; then
    gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" -o "$lib" "$src"
fi
