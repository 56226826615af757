#!/bin/bash
# Brings the AARs to the JVM build: unpacks their classes into the class folders, links their
# resources with the app's through Debian's aapt, and compiles the R classes.
set -e
T=$1
A=$T/aars
W=$T/aar-unpacked
GEN=$T/generated-sources/r
STAMP=$T/android.stamp
if [ -f "$STAMP" ] && [ -z "$(find pom.xml src/main/AndroidManifest.xml src/main/res src/build -newer "$STAMP" 2>/dev/null)" ]; then
    exit 0
fi
rm -rf "$W" "$GEN"
mkdir -p "$W" "$GEN" "$T/classes" "$T/test-classes"

# SmartRefreshLayout's AARs and arouter-api are built on android.support
CP=$(ls "$A"/jetifier/*.jar | tr '\n' ':')
OLD="refresh-layout-kernel-2.1.0 refresh-header-classics-2.1.0 refresh-footer-classics-2.1.0 refresh-drawable-paint-2.1.0 arouter-api-1.5.2"
java -cp "$CP" src/build/Jetify.java $(for n in $OLD; do echo "$A/main/$n.aar $W/$n.jetified.aar"; done)

unpack() { # aar, classes folder
    local d="$W/$(basename "$1" .aar)"
    mkdir -p "$d"
    unzip -q -o "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
    return 0
}
for f in "$A"/main/*.aar; do
    case " $OLD " in *" $(basename "$f" .aar) "*) f="$W/$(basename "$f" .aar).jetified.aar";; esac
    unpack "$f" "$T/classes"
done
for f in "$A"/test/*.aar; do
    [ -f "$A/main/$(basename "$f")" ] || unpack "$f" "$T/test-classes"
done

# aapt v1 does not read some AAPT2-only syntax
RES=()
PKGS="com.draneria.jbzy.doctor.home:com.draneria.jbzy.doctor.mine:com.draneria.base"
for d in "$W"/*/; do
    [ -d "$d/res" ] || continue
    [ -f "$d/AndroidManifest.xml" ] || continue
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' {} +
    find "$d/res" -name '*.xml' ! -path '*values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -s "$d/R.txt" ] && PKGS="$PKGS:$p"
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$GEN" --extra-packages "$PKGS" -F "$T/resources.ap_"

# The R classes are compiled here once, so the Kotlin and Java steps only read them
find "$GEN" -name R.java -exec sed -i '/^\s*\/\*\*/,/\*\//d' {} +
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$GEN" -name R.java)
rm -rf "$GEN"
touch "$STAMP"
