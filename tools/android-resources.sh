#!/usr/bin/env bash
# The part of an Android build that Gradle normally does: unpacks the AARs that Maven copied
# (target/aar/main, target/aar/test), puts their classes on the class paths and lets aapt make R
# and target/resources.ap_ from the app's resources and the libraries'.
set -euo pipefail
base=$1
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"

unpack() { # aar-dir classes-dir
    for aar in "$t/aar/$1"/*.aar; do
        [ -e "$aar" ] || continue
        d=$t/aar-unpacked/$(basename "$aar" .aar)
        if [ ! -d "$d" ]; then
            mkdir -p "$d" && unzip -qo "$aar" -d "$d"
            for jar in "$d"/classes.jar "$d"/libs/*.jar; do
                [ -e "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
            done
        fi
        echo "$d"
    done
}

res_args=(-S "$base/src/main/res")
packages=com.dalrovex.pldroidshortvideo
seen=""
for d in $(unpack main "$t/classes"); do
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # a library whose classes use its own R gets that R too
    if [ -n "$pkg" ] && [ -f "$d/classes.jar" ] \
        && [ "$(unzip -p "$d/classes.jar" | grep -ac "${pkg//.//}/R\\$")" != 0 ]; then
        packages="$packages:$pkg"
    fi
    # aapt 1 can't read the androidx resources (they repeat support-compat's)
    case "$(basename "$d")" in androidx.*) continue ;; esac
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        sum=$(cd "$d/res" && find . -type f | sort | xargs cat | md5sum | cut -d' ' -f1)
        case " $seen " in *" $sum "*) continue ;; esac
        seen="$seen $sum"
        res_args+=(-S "$d/res")
    fi
done
unpack test "$t/test-classes" >/dev/null

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
    -I "$fw" -J "$t/generated-sources/r" --extra-packages "$packages" -F "$t/resources.ap_"
