#!/usr/bin/env bash
# Run by Maven (pom.xml) after target/aars is filled: unpacks each AAR, puts its classes into
# target/classes, and has Debian's aapt link the app's resources with the AARs' into the apk that
# Robolectric reads and the R classes that the libraries' own classes use. Then makes the
# certificate of the web app stand-in (stubs/webapp), which the tests trust.
set -euo pipefail
out=target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r"
res=() packages=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d "$out/classes"
    if [ -d "$dir/res" ]; then
        # aapt takes ids in values only as items.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_" \
    -m -J "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
# These two packages' R classes are committed under src/main/java.
rm "$out"/generated-sources/r/com/telsatia/shahitikka/R.java "$out"/generated-sources/r/androidx/fragment/R.java
[ -f "$out/webapp.p12" ] || keytool -genkeypair -keystore "$out/webapp.p12" -storepass webapp \
    -alias webapp -keyalg RSA -dname CN=webapp.example -ext SAN=dns:webapp.example -validity 3650
