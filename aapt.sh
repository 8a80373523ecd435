#!/usr/bin/env bash
# The resource step of the build (Maven runs it in generate-sources): unpacks the AARs that Maven
# fetched into target/aar-files, puts their classes on the class path, packages the manifest and
# every res/ into target/classroom.ap_ for Robolectric with Debian's aapt, and writes R for the
# libraries' packages. The app's R and androidx.lifecycle.runtime's R are hand-written in src/.
set -e
cd "$(dirname "$0")"
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/test-classes target/generated-sources/r
res=() pkgs=()
for aar in target/aar-files/*.aar; do
  d=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=target/classes; case "$d" in */monitor-*) out=target/test-classes;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  if [ -d "$d/res" ]; then
    # aapt knows <item type="id"> but not the newer <id> tag.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    res+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  if [ -s "$d/R.txt" ] && [ "$pkg" != androidx.lifecycle.runtime ]; then pkgs+=("$pkg"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/classroom.ap_ \
  -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm target/generated-sources/r/com/brarevia/classroom/R.java
