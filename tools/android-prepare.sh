#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) right after maven-dependency-plugin has
# copied every AAR of the resolved dependency graph to target/aars/<groupId>.<artifactId>-<version>.aar
#  0. unzips each AAR to target/aars-unpacked/<name>/ and patches res that aapt 1 can't read
#  1. puts each AAR's classes.jar (and libs/*.jar) on the class path by unzipping it into target/classes
#  2. runs aapt once over the app's res/ + every AAR's res/ -> R.java for the app package and for
#     each library package (--extra-packages), plus target/android/resources.ap_ that Robolectric loads.
# Needs: bash, unzip, aapt + framework-res.apk (apt-get install -y aapt android-framework-res).
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build directory}
FRAMEWORK_RES=${3:-/usr/share/android-framework-res/framework-res.apk}

AARS="$TARGET/aars"
UNPACKED="$TARGET/aars-unpacked"
CLASSES="$TARGET/classes"
GEN="$TARGET/generated-sources/r"
OUT="$TARGET/android"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$GEN" "$OUT" "$UNPACKED"
mkdir -p "$GEN" "$OUT" "$UNPACKED" "$CLASSES"

shopt -s nullglob
aars=("$AARS"/*.aar)
[ ${#aars[@]} -gt 0 ] || { echo "no AAR in $AARS" >&2; exit 1; }

res_args=(-S "$BASEDIR/src/main/res")   # first -S wins: the app overrides library resources
pkgs=()
for f in "${aars[@]}"; do
  d="$UNPACKED/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  # aapt 1 + API 29 framework-res can't read some newer library resources: patch the unpacked copy
  # (android:lStar of core 1.9.0 is renamed, not deleted, so core's R keeps the field it reads)
  if [ -d "$d/res" ]; then
    { grep -rlE '<id name=|"android:lStar"' "$d/res" || true; } | while read -r x; do
      sed -i -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
             -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' "$x"
    done
  fi
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$CLASSES"; fi
  done
  has_res=
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res"); has_res=1
  fi
  if [ -s "$d/R.txt" ] || [ -n "$has_res" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  fi
done

assets_args=()
if [ -d "$BASEDIR/src/main/assets" ]; then assets_args=(-A "$BASEDIR/src/main/assets"); fi

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  "${assets_args[@]}" \
  -J "$GEN" \
  -F "$OUT/resources.ap_" \
  --extra-packages "$extra"

rm -f "${aars[@]}"
