#!/bin/sh
# Android resource step of the Maven build; exec-maven-plugin runs it in generate-sources, after
# maven-dependency-plugin has copied the AARs to target/aars (target/aars-test: test scope).
#  1. unzips each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into
#     target/classes (test AARs: target/test-classes), where javac and surefire find them;
#  2. rewrites what Debian's aapt (v1) can't read in AAR resources made by aapt2;
#  3. runs aapt over src/main/res + every AAR's res/ against the API 29 framework-res.apk:
#     target/resources.ap_ and R.java (final ids) for the app package and every AAR package
#     whose R.txt is not empty (library code reads its own R class at run time);
#  4. writes com/android/tools/test_config.properties, which tells Robolectric where the
#     resource apk and the manifest are.
# Needs: sh, unzip, sed, find, aapt (Debian packages aapt, android-framework-res, unzip).
# Usage: sh build/aapt.sh <project dir> <target dir> <app package>
set -eu
B=$1 T=$2 PKG=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# copy-dependencies never deletes an AAR it copied earlier: drop them after use, so a changed
# version can't leave a stale AAR behind (they are copied again on the next build).
trap 'rm -rf "$T/aars" "$T/aars-test"' EXIT

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res="-S $B/src/main/res"   # first -S wins: the app's resources override the libraries'
pkgs=""
for aar in "$T"/aars/*.aar "$T"/aars-test/*.aar; do
  [ -f "$aar" ] || continue
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  case "$aar" in */aars-test/*) out="$T/test-classes" test=1 ;; *) out="$T/classes" test=0 ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  [ "$test" = 0 ] || continue
  if [ -d "$d/res" ]; then
    # aapt v1 + API 29 framework-res can't take: resources for API 30+ (they name newer
    # framework resources), <id name=".."/>, a format on an android: attr in a
    # <declare-styleable>, @id/x before the @+id/x that declares it, android:lStar (API 31;
    # renamed to an app attr so core's R.styleable.ColorStateListItem_android_lStar exists),
    # and a dimen written as a fraction (30%).
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
      -e 's/"@id\//"@+id\//g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
      {} +
    res="$res -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done

# shellcheck disable=SC2086
"$AAPT" package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -I "$FRAMEWORK_RES" -A "$B/src/main/assets" $res \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "${pkgs#:}"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
