#!/bin/bash
# aar-aapt.sh: Android resources and AAR classes for a plain Maven build. Run by exec-maven-plugin in
# generate-sources, from the project dir, after maven-dependency-plugin has written
# target/aars.txt: the ':'-separated paths of every AAR the project resolves (transitive,
# test scope too), in Maven's class-path order.
# Makes:
#   target/classes/               the classes of every AAR (classes.jar and libs/*.jar)
#   target/generated-sources/r/   R.java of the app, and an R for each library package
#   target/app.ap_                resources apk (resources.arsc, binary manifest, res/, assets/)
#                                 that Robolectric loads (see src/test/resources/com/android/tools)
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Debian's android-framework-res (API 29)
T=target X=target/aar R=target/generated-sources/r
rm -rf "$X" "$R" "$T/res"; mkdir -p "$X" "$R" "$T/classes"

# Debian's aapt (v1, Android 10) and its API 29 framework-res do not take everything that
# AARs built with aapt2 against API 34+ contain. Rewrite a res/ dir in place:
fix_res() {
  # resources for API 30+ may name framework resources that API 29 lacks: drop them
  find "$1" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
  # aapt2's <macro name="m">value</macro>: substitute @macro/m by its value
  local macros
  macros=$(grep -ho '<macro name="[^"]*">[^<]*</macro>' "$1"/values*/*.xml 2>/dev/null |
    sed 's|<macro name="\([^"]*\)">\([^<]*\)</macro>|s\|@macro/\1\\([<"]\\)\|\2\\1\|g|') || true
  find "$1" -name '*.xml' -print0 | xargs -0 -r sed -i \
    -e 's|<macro [^>]*>[^<]*</macro>||' \
    -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
    -e 's|<dimen name="\([^"]*\)">\([-0-9.]*%p\{0,1\}\)</dimen>|<item type="dimen" format="fraction" name="\1">\2</item>|g' \
    -e 's|<attr format="[^"]*" name="android:\([^"]*\)"|<attr name="android:\1"|g' \
    -e 's|<attr name="android:\([^"]*\)" format="[^"]*"|<attr name="android:\1"|g'
  if [ -n "$macros" ]; then { grep -rlZ '@macro/' "$1" || true; } | xargs -0 -r sed -i "$macros"; fi
  # aapt2 takes @id/x before x is declared in the file; aapt wants @+id/x
  find "$1" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i 's|"@id/|"@+id/|g'
}

AARS=(); IFS=: read -r -a AARS < "$T/aars.txt" || true
S=() PKGS=() i=0
for aar in "${AARS[@]}"; do
  d=$X/$((i += 1))-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then fix_res "$d/res"; S+=(-S "$d/res"); fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/assets" ]; then S+=(-A "$d/assets"); fi
done
rm -rf "$T/classes/module-info.class" "$T/classes/META-INF/versions"   # keep surefire off the module path
# ucrop 2.2.0 is built against the support library: point its classes and layouts at androidx
{ grep -rl --include='*.class' 'android/support/' "$T/classes/com/yalantis" || true; } | xargs -r java Jetify.java
{ grep -rl 'android\.support\.v7\.widget\.Toolbar' "$X" --include='*.xml' || true; } |
  xargs -r sed -i 's/android\.support\.v7\.widget\.Toolbar/androidx.appcompat.widget.Toolbar/g'
# The WeChat SDK's classes are marked Java 7 (major 51) but lack the stack map frames the JVM's
# verifier requires from that version on (they are built for Android only): mark them Java 6
# (major 50), whose verifier does without.
if [ -d "$T/classes/com/tencent/mm/opensdk" ]; then
  find "$T/classes/com/tencent/mm/opensdk" -name '*.class' -print0 | while IFS= read -r -d '' c; do
    if [ "$(od -An -tx1 -j7 -N1 "$c")" = " 33" ]; then printf '\x32' | dd of="$c" bs=1 seek=7 conv=notrunc status=none; fi
  done
fi
cp -r src/main/res "$T/res"; fix_res "$T/res"          # the app's res/, on a copy
A=(); if [ -d src/main/assets ]; then A=(-A src/main/assets); fi

# android:lStar (API 31) is used by androidx.core's base res/. A stub "android" package
# defines it under its real id (android.R.attr.lStar) for aapt to link against.
mkdir -p "$T/fw-extra/res/values"
echo '<manifest package="android"/>' > "$T/fw-extra/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$T/fw-extra/res/values/values.xml"
aapt package -f -x -M "$T/fw-extra/AndroidManifest.xml" -S "$T/fw-extra/res" -F "$T/fw-extra.apk"

# The app first: its resources win over the libraries', which are overlays.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S "$T/res" "${A[@]}" "${S[@]}" \
  -I "$FRAMEWORK" -I "$T/fw-extra.apk" -J "$R" -F "$T/app.ap_" \
  2>&1 | { grep -v 'ResTable_typeSpec entry count inconsistent\|0x01010647, entry index' || true; } >&2

# Library code reads its own R (<lib package>.R$<type>.<name>), and no AAR ships one. Each
# gets an R whose nested classes extend the app's: the JVM finds static fields in superclasses.
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
APP_R=$R/${APP//.//}/R.java
sed -i 's/public static final class /public static class /' "$APP_R"
TYPES=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
for pkg in "${PKGS[@]}"; do
  if [ "$pkg" = "$APP" ]; then continue; fi
  mkdir -p "$R/${pkg//.//}"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP.R.$t {}"; done
    echo "}"; } > "$R/${pkg//.//}/R.java"
done
