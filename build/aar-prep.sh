#!/usr/bin/env bash
# Called by Maven (antrun, generate-sources). Args: TARGET_DIR APP_PACKAGE EXTRA_R_PACKAGES(colon-separated) ANDROID_ALL_JAR
# Needs target/aar-main.txt + aar-test.txt (dependency:build-classpath, includeTypes=aar) and the Debian packages
# aapt, android-framework-res, unzip (+ perl, javap from the JDK).
# Does: unpack AARs -> classes into target/classes (test-only AARs: target/test-classes); fix their res/ and a copy of
# src/main/res for aapt v1; aapt -> target/generated-sources/r + target/resources.ap_; test_config.properties.
set -euo pipefail
T=$1; PKG=$2; EXTRA=${3:-}; ANDROID_ALL=${4:-}
BASE=${BASE_DIR:-$(cd "$T/.." && pwd)}
AARS=$T/aars; CLS=${AAR_CLASSES_DIR:-$T/classes}; GEN=$T/generated-sources/r
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$AARS" "$CLS" "$GEN" "$T/test-classes/com/android/tools"
res_args=(); res_dirs=(); pkgs=()
# aapt2-era res that aapt v1 rejects is rewritten in place (see fix-res.pl)
KNOWN=$T/android-attrs-api29.txt
[ -s "$KNOWN" ] || aapt dump resources "$FRAMEWORK" | grep -oE 'spec resource 0x01[0-9a-f]{6} android:attr/[A-Za-z0-9_]+: flags=0x40000000' |
  sed 's#.*attr/##; s#:.*##' | sort -u > "$KNOWN"
fix_res() { # res/*-v30.. dirs (API 30+ only) are dropped: they name framework resources API 29 lacks
  find "$1" -mindepth 1 -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
  perl "$(dirname "$0")/fix-res.pl" "$KNOWN" "$1" "$1/../.stripped-styleable-attrs"; }
# a served class that a stand-in of stubs/ (outside stubs/backend) replaces, by the same name, is not unpacked: the
# stand-in is the one copy built (Google Sign-In's classes in play-services-auth and play-services-base ...)
STOOD_IN=(); while read -r c; do STOOD_IN+=("$c.class" "$c\$*.class"); done < <(cd "$BASE/stubs" 2>/dev/null &&
  find . -path ./backend -prune -o \( -name '*.java' -o -name '*.kt' \) -print | sed 's#^\./##; s#\.\(java\|kt\)$##' | sort)
STAMP=.unpacked-$( (cat "$(dirname "$0")/fix-res.pl" "$0"; printf '%s\n' "${STOOD_IN[@]}") | md5sum | cut -c1-8)   # redo when the fixes or stand-ins change
unpack() { # $1=aar file, $2=where its classes go; sets $d
  local rel=${1#*/repository/}; d=$AARS/${rel%.aar}     # target/aars/androidx/core/core/1.6.0/core-1.6.0
  if [ ! -f "$d/$STAMP" ] || [ "$1" -nt "$d/$STAMP" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF' "${STOOD_IN[@]}"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF'; done
    [ -d "$d/res" ] && fix_res "$d/res"
    touch "$d/$STAMP"
  fi
  return 0
}
IFS=: read -r -a main_aars < "$T/aar-main.txt" || true
IFS=: read -r -a test_aars < "$T/aar-test.txt" || true
# test-only AARs (androidx.test:monitor from Robolectric, ...): classes to target/test-classes, no res
for aar in "${test_aars[@]}"; do
  case ":$(cat "$T/aar-main.txt"):" in *":$aar:"*) ;; *) unpack "$aar" "$T/test-classes";; esac
done
# main AARs in pom order (= aapt priority, first wins): classes to target/classes (on every class path), res to aapt
for aar in "${main_aars[@]}"; do
  [ -n "$aar" ] || continue
  unpack "$aar" "$CLS"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_dirs+=("$d/res") && res_args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
# the app's own res/ gets the same fixes, on a copy
APPRES=$T/app-res/res; rm -rf "$T/app-res"; mkdir -p "$T/app-res"; cp -a "$BASE/src/main/res" "$APPRES"; fix_res "$APPRES"; perl "$(dirname "$0")/strip-layout.pl" "$APPRES"
# aapt v1 fails on a forward @id/x (aapt2 does not): declare every id named anywhere in a last, generated overlay
IDS=$T/aapt1-ids/res/values; mkdir -p "$IDS"
{ echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$APPRES" "${res_dirs[@]}" | sed 's#.*id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS/ids.xml"
res_args+=(-S "$T/aapt1-ids/res")
extra=$( (printf '%s\n' "${pkgs[@]}"; tr ':' '\n' <<<"$EXTRA") | grep -v "^$PKG\$" | grep . | sort -u | paste -sd: -)
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
# a layout, menu or graph of the app that names a resource that no file holds (a layout that is missing ...) is left out of
# this build's resources (listed in target/pruned-res.txt), so that the rest links; values must always link
: > "$T/pruned-res.txt"
for try in $(seq 1 30); do
  if aapt package -f -m --auto-add-overlay --no-version-vectors \
      -M "$BASE/src/main/AndroidManifest.xml" -S "$APPRES" "${res_args[@]}" "${assets[@]}" \
      -I "$FRAMEWORK" -J "$GEN" --custom-package "$PKG" --extra-packages "$extra" \
      -F "$T/resources.ap_" > "$T/aapt.log" 2>&1; then break; fi
  bad=$(grep -oE "^$APPRES/[a-z]+[^/]*/[^:]+\.xml:[0-9]+: error" "$T/aapt.log" | cut -d: -f1 | sort -u | grep -v '/values' || true)
  if [ -z "$bad" ] || [ "$try" = 30 ]; then cat "$T/aapt.log"; exit 1; fi
  for f in $bad; do echo "${f#$APPRES/}" >> "$T/pruned-res.txt"; rm -f "$f"; done
done
[ -s "$T/pruned-res.txt" ] && echo "aapt: $(wc -l < "$T/pruned-res.txt") app resource files left out of this build (target/pruned-res.txt)"
MAIN_R=$GEN/${PKG//.//}/R.java
# styleable attrs stripped above (android:lStar, ...) go back into R with their real (API 35) ids,
# else androidx code fails at run time with NoSuchFieldError: ColorStateListItem_android_lStar
find "$AARS" "$T/app-res" -name .stripped-styleable-attrs -exec cat {} + | sort -u > "$T/stripped-styleable-attrs.txt"
if [ -s "$T/stripped-styleable-attrs.txt" ]; then
  javap -constants -cp "$ANDROID_ALL" 'android.R$attr' | sed -n 's/.* int \([A-Za-z0-9_]*\) = \(-\?[0-9]*\);/\1 \2/p' > "$T/android-attr-ids.txt"
  perl "$(dirname "$0")/patch-r.pl" "$T/stripped-styleable-attrs.txt" "$T/android-attr-ids.txt" "$MAIN_R"
fi
# aapt wrote a full 3 MB copy of R.java for each --extra-packages entry (javac spent 14 s on them): keep the app's
# R (comments cut, nested classes made non-final) and make every other package's R$xxx an empty subclass of it
perl -0pi -e 's{/\*\*.*?\*/}{}gs; s{public static final class (\w+) \{}{public static class $1 \{}g; s{\n\s*\n}{\n}g' "$MAIN_R"
kinds=$(grep -oE 'public static class [a-z]+' "$MAIN_R" | awk '{print $4}')
find "$GEN" -name R.java ! -path "$MAIN_R" | while read -r f; do
  p=$(sed -n 's/^package \(.*\);/\1/p' "$f" | head -1)
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends $PKG.R.$k {}"; done; echo "}"; } > "$f"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$APPRES
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
