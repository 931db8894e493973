#!/bin/bash
# Puts the AARs onto the class path and runs aapt (called by the pom in generate-sources).
# Arguments: main AARs, test-only AARs (both ':'-separated), the jetifier class path, framework-res.apk.
set -e
main_aars="$1"; test_aars="$2"; jetifier_cp="$3"; framework_res="$4"
cd "$(dirname "$0")/.."
out=target/aars
mkdir -p "$out" target/classes target/test-classes target/generated-sources/r
res_dirs=()
packages=()

unpack() { # aar, class directory
    local aar="$1" name dir
    name=$(basename "$aar" .aar)
    dir="$out/$name"
    if [ ! -d "$dir" ]; then
        if [[ "$name" == emoji* ]]; then
            # emoji 0.6.0 still refers to the old support library.
            java -cp "$jetifier_cp" build/Jetify.java "$aar" "$out/$name-jetified.aar"
            aar="$out/$name-jetified.aar"
        fi
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' -d "$2"
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}

IFS=':' read -ra list <<< "$main_aars"
for aar in "${list[@]}"; do [ -n "$aar" ] && unpack "$aar" target/classes; done
IFS=':' read -ra list <<< "$test_aars"
for aar in "${list[@]}"; do [ -n "$aar" ] && unpack "$aar" target/test-classes; done

extra=$(IFS=':'; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I "$framework_res" -J target/generated-sources/r -F target/resources.ap_ \
    -S src/main/res "${res_dirs[@]}" --extra-packages "$extra"
