#!/usr/bin/env bash
# Build step that Maven runs (generate-sources): puts each AAR's classes on the class path and links
# the app's and the AARs' resources with Debian's aapt into the resource apk Robolectric loads, with
# the AARs' own R classes.
# Usage: aar.sh AAR_DIR CLASSES_DIR (AAR_DIR holds one folder an AAR, from copy-dependencies).
set -euo pipefail
cd "$(dirname "$0")"
aars=$1 classes=$2
target=$(dirname "$aars")
mkdir -p "$classes"
packages=() res=()
for dir in "$aars"/*/; do
  x=$dir/x
  rm -rf "$x" && mkdir -p "$x" && unzip -qo "$dir"*.aar -d "$x"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
  if [ -d "$x/res" ]; then
    # aapt 1 knows no aapt 2 shorthand <id name="x"/>.
    find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$x/res")
  fi
done

# android:lStar (API 31) is missing from Debian's API 29 framework-res: a tiny "android" package declares it.
lstar=$target/lstar
mkdir -p "$lstar/res/values"
echo '<manifest package="android"/>' > "$lstar/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$lstar/res/values/values.xml"
aapt package -f -x -M "$lstar/AndroidManifest.xml" -S "$lstar/res" -F "$lstar/lstar.apk"

generated=$target/generated-r
rm -rf "$generated" && mkdir -p "$generated"
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -I "$lstar/lstar.apk" \
  -S src/main/res "${res[@]}" -F "$target/resources.ap_" -J "$generated" -m \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" > "$target/aapt.log" 2>&1 \
  || { cat "$target/aapt.log"; exit 1; }
# The app's own R.java is committed; the libraries' are compiled here.
rm -rf "$generated/com/alvevex"
find "$generated" -name R.java -print0 | xargs -0 javac -nowarn -encoding UTF-8 -d "$classes"
